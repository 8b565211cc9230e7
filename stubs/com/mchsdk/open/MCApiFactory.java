// A stand-in for the sign-in and billing service's entry point (com.mchsdk.open), written from its callers.
package com.mchsdk.open;

public class MCApiFactory {
    private static final MCApi mcApi = new MCApi();

    public static MCApi getMCApi() {
        return mcApi;
    }
}
