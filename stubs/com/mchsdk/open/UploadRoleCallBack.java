// A stand-in for the sign-in and billing service's role upload callback (com.mchsdk.open), written from its callers.
package com.mchsdk.open;

public interface UploadRoleCallBack {
    void onUploadComplete(String result);
}
