package com.fenrelia.bean;

/**
 * The answer a part gives its listener: whether the work succeeded, a message, and the details
 * (for example the reason of a failure) in ext.
 */
public class ResponseModel<T> {
    private final boolean succeed;
    private final String msg;
    private final String ext;

    public ResponseModel(boolean succeed, String msg, String ext) {
        this.succeed = succeed;
        this.msg = msg;
        this.ext = ext;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getMsg() {
        return msg;
    }

    public String getExt() {
        return ext;
    }
}
