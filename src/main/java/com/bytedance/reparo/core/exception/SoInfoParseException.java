/*
 * Unchecked exception for failures while parsing a SoInfo file; it only forwards the message and
 * cause to PatchException.
 */
package com.bytedance.reparo.core.exception;

/**
 * 用于标记 SoInfo文件解析过程的异常
 */
public class SoInfoParseException extends PatchException {
    public SoInfoParseException(String message) {
        super(message);
    }

    public SoInfoParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
