// Stand-in for a partner or carrier authorization error: the partner's code, message and detail.
package com.bytedance.sdk.account.platform.base;

import android.os.Bundle;

public class AuthorizeErrorResponse {
    public String platformErrorCode;
    public String platformErrorMsg;
    public String platformErrorDetail;
    public boolean isCancel;
    public Bundle extras;

    public AuthorizeErrorResponse() {
    }

    public AuthorizeErrorResponse(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public AuthorizeErrorResponse(int errorCode, String message) {
        this.platformErrorCode = String.valueOf(errorCode);
        this.platformErrorMsg = message;
    }

    public AuthorizeErrorResponse(int errorCode, String message, String detail) {
        this(errorCode, message);
        this.platformErrorDetail = detail;
    }
}
