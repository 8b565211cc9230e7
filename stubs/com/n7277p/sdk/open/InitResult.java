// A stand-in for the channel framework's init result (com.n7277p.sdk), written from its callers.
package com.n7277p.sdk.open;

/**
 * Sent by a plug-in once its init is done, with a flag of the plug-in's own (the 7203 plug-in
 * passes false).
 */
public class InitResult {
    private final boolean flag;

    public InitResult(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "InitResult{flag=" + flag + "}";
    }
}
