/*
 * Unchecked exception for patch installation failures. It adds an integer error type to
 * PatchException, so callers can single out a failed signature check. Every constructor that omits
 * the type delegates with ERROR_TYPE_UNKNOWN, so the code is always set.
 */
package com.bytedance.reparo.core.exception;

import androidx.annotation.NonNull;

/**
 * 用于标记 所有Patch安装时的异常
 */
public class PatchInstallException extends PatchException {
    /**
     * 未提供更详细的错误类型
     */
    public static final int ERROR_TYPE_UNKNOWN = 0;

    /**
     * 签名校验失败类型说明
     */
    public static final int ERROR_TYPE_SIGNATURE_VERIFY_FAILED = 1;

    /**
     * Holds 0 or 1 as defined above; a constructor may also store any other integer, since the
     * value is not checked.
     */
    private int errorType = ERROR_TYPE_UNKNOWN;

    public int getErrorType() {
        return errorType;
    }

    public PatchInstallException(@NonNull String message) {
        this(message, ERROR_TYPE_UNKNOWN);
    }

    public PatchInstallException(@NonNull String message, int errorType) {
        super(message);
        this.errorType = errorType;
    }

    /**
     * Delegating keeps the cause, and the type falls back to unknown, so getErrorType still
     * returns 0.
     */
    public PatchInstallException(@NonNull String message, @NonNull Throwable cause) {
        this(message, cause, ERROR_TYPE_UNKNOWN);
    }

    public PatchInstallException(@NonNull String message, @NonNull Throwable cause, int errorType) {
        super(message, cause);
        this.errorType = errorType;
    }
}
