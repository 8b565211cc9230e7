// A stand-in for the sign-in and billing service's real-name check callback (com.mchsdk.open), written from its callers.
package com.mchsdk.open;

public interface RealNameAuthenticationCallback {
    void authenticationResult(AuthenticationResult result);
}
