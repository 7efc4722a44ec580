/*
 * Unchecked exception for patch package parsing; unlike JavaPatchParseException, it is a
 * PatchException, not a PatchLoadException.
 */
package com.bytedance.reparo.core.exception;

/**
 * 用于标记 Patch包解析过程的异常
 */
public class PatchParseException extends PatchException {


    public PatchParseException(String message) {
        super(message);
    }

    public PatchParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
