// Stand-in for the push SDK's pull result: code, message and request id of a pull request, and what it allows.
package com.bytedance.common.model;

public class Result {
    private int mCode;
    private int mDetailCode;
    private String mMessage;
    private long mRequestId;

    public int getCode() {
        return mCode;
    }

    public int getDetailCode() {
        return mDetailCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public long getRequestId() {
        return mRequestId;
    }

    /** A positive code allows a pull; bit 0x01 allows the red badge and bit 0x10 the local push. */
    public boolean allowRequestPull() {
        return mCode > 0;
    }

    public boolean allowRequestRedBadge() {
        return mCode > 0 && (mCode & 0x01) != 0;
    }

    public boolean allowRequestLocalPush() {
        return mCode > 0 && (mCode & 0x10) != 0;
    }

    public Result withCode(int code) {
        mCode = code;
        return this;
    }

    public Result withDetailCode(int detailCode) {
        mDetailCode = detailCode;
        return this;
    }

    public Result withMessage(String message) {
        mMessage = message;
        return this;
    }

    public Result withRequestId(long requestId) {
        mRequestId = requestId;
        return this;
    }
}
