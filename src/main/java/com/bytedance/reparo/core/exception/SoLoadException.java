/*
 * Checked exception for native so patch loading failures. It extends PatchLoadException with an
 * integer error type that separates an MD5 integrity mismatch (1) and a failed library load (2)
 * from unspecified errors (0). Constructors without a type delegate with ERROR_TYPE_UNKNOWN.
 */
package com.bytedance.reparo.core.exception;

import androidx.annotation.NonNull;

/**
 * 用于标记 所有so Patch加载时的异常
 */
public class SoLoadException extends PatchLoadException {
    /**
     * 未提供更详细的错误类型
     */
    public static final int ERROR_TYPE_UNKNOWN = 0;

    /**
     * so 文件完整性校验错误类型
     */
    public static final int ERROR_TYPE_MD5_NOT_MATCH = 1;

    /**
     * so 文件加载错误类型
     */
    public static final int ERROR_TYPE_SO_LOAD_ERROR = 2;


    /**
     * Assigned only by the two constructors that take a type; for example new
     * SoLoadException("msg", cause) stores 0.
     */
    private int errorType = ERROR_TYPE_UNKNOWN;

    public int getErrorType() {
        return errorType;
    }

    /**
     * Unlike the typed overload, this one does not mark message as NonNull, yet it passes the
     * message straight through.
     */
    public SoLoadException(String message) {
        this(message, ERROR_TYPE_UNKNOWN);
    }

    public SoLoadException(@NonNull String message, int errorType) {
        super(message);
        this.errorType = errorType;
    }

    /**
     * Keeps the cause for the stack trace while reporting the unknown type.
     */
    public SoLoadException(String message, Throwable cause) {
        this(message, cause, ERROR_TYPE_UNKNOWN);
    }

    public SoLoadException(String message, Throwable cause, int errorType) {
        super(message, cause);
        this.errorType = errorType;
    }
}
