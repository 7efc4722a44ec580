/*
 * Checked exception for Java patch loading and runtime failures; it only forwards the message and
 * cause to PatchLoadException.
 */
package com.bytedance.reparo.core.exception;

/**
 * 用于标记 java Patch加载、运行时的异常
 */
public class JavaLoadException extends PatchLoadException {

    public JavaLoadException(String message) {
        super(message);
    }

    public JavaLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
