/*
 * Checked exception for Java patch package parsing failures; as a JavaLoadException, any handler
 * that catches Java load errors catches it too.
 */
package com.bytedance.reparo.core.exception;

/**
 * 用于标记 java Patch包解析过程的异常
 */
public class JavaPatchParseException extends JavaLoadException {
    public JavaPatchParseException(String message) {
        super(message);
    }

    public JavaPatchParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
