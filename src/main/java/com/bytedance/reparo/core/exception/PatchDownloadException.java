/*
 * Unchecked exception for patch download failures. It carries an integer error type, so callers
 * can tell an MD5 mismatch from other failures without reading the message. Overloads that take no
 * type record ERROR_TYPE_UNKNOWN.
 */
package com.bytedance.reparo.core.exception;

import androidx.annotation.NonNull;

/**
 * 用于标记 Patch下载过程的异常
 */
public class PatchDownloadException extends RuntimeException {
    public static final int ERROR_TYPE_UNKNOWN = 0;
    public static final int ERROR_TYPE_MD5_NOT_MATCH = 1;

    /**
     * Set only by the constructors and never changed afterwards, so getErrorType returns 0 unless
     * the thrower passed another code.
     */
    private int errorType = ERROR_TYPE_UNKNOWN;

    public int getErrorType() {
        return errorType;
    }

    public PatchDownloadException(@NonNull String message) {
        this(message, ERROR_TYPE_UNKNOWN);
    }

    public PatchDownloadException(@NonNull String message, int errorType) {
        super(message);
        this.errorType = errorType;
    }

    /**
     * The cause here is typed Exception rather than Throwable, so an Error cannot be attached as
     * the reason.
     */
    public PatchDownloadException(@NonNull String message, Exception reason) {
        this(message, reason, ERROR_TYPE_UNKNOWN);
    }

    public PatchDownloadException(@NonNull String message, Exception reason, int errorType) {
        super(message, reason);
        this.errorType = errorType;
    }

}
