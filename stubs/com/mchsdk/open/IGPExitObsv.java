// A stand-in for the sign-in and billing service's exit callback (com.mchsdk.open), written from its callers.
package com.mchsdk.open;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
