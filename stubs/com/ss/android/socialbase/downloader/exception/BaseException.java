// Stand-in for the downloader SDK's error: a code and a message.
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
    private final int mErrorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "BaseException{" + mErrorCode + ", " + getMessage() + "}";
    }
}
