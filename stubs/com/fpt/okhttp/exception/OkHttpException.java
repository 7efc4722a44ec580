// Stand-in for the vendor's OkHttp wrapper error: an error code with its message.
package com.fpt.okhttp.exception;

public class OkHttpException extends Exception {
    private final int errorCode;

    public OkHttpException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
