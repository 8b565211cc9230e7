// A stand-in for the sign-in and billing service's login result (com.mchsdk.open), written from its callers.
package com.mchsdk.open;

public class GPUserResult {
    private final int mErrCode;
    private final String accountNo;
    private final String token;
    private final String extra_param;

    /**
     * errCode 1 is a login, -1 a failed one (with no account).
     */
    public GPUserResult(int errCode, String accountNo, String token, String extra_param) {
        this.mErrCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
        this.extra_param = extra_param;
    }

    public int getmErrCode() {
        return mErrCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }

    public String getExtra_param() {
        return extra_param;
    }
}
