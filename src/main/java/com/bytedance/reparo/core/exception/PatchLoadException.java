/*
 * Checked root for patch loading and runtime failures, so callers must catch or declare it; the
 * Java and so load exceptions extend it.
 */
package com.bytedance.reparo.core.exception;

/**
 * 用于标记 所有Patch加载、运行时的异常
 */
public class PatchLoadException extends Exception {

    public PatchLoadException(String message) {
        super(message);
    }

    public PatchLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
