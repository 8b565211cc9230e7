// A stand-in for the sign-in and billing service's pay callback (com.mchsdk.open), written from its callers.
package com.mchsdk.open;

public interface PayCallback {
    /**
     * code "1" is paid, "0" unpaid.
     */
    void callback(String code);
}
