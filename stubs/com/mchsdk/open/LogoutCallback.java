// A stand-in for the sign-in and billing service's logout callback (com.mchsdk.open), written from its callers.
package com.mchsdk.open;

public interface LogoutCallback {
    /**
     * code "1" is a logout.
     */
    void logoutResult(String code);
}
