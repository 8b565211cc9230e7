// A stand-in for the sign-in and billing service's exit result (com.mchsdk.open), written from its callers.
package com.mchsdk.open;

public class GPExitResult {
    /**
     * 1 when the player confirmed the exit, 0 when they cancelled.
     */
    public int mResultCode;

    public GPExitResult(int resultCode) {
        mResultCode = resultCode;
    }
}
