// A stand-in for the sign-in and billing service's init callback (com.mchsdk.open), written from its callers.
package com.mchsdk.open;

public interface IGPSDKInitObsv {
    void onInitFinish(int code);
}
