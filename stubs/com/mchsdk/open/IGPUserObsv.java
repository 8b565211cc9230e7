// A stand-in for the sign-in and billing service's login callback (com.mchsdk.open), written from its callers.
package com.mchsdk.open;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
