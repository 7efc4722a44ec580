/*
 * Unchecked base exception for patch failures; install, parse and so-info parse exceptions extend
 * it, so none of them has to be declared.
 */
package com.bytedance.reparo.core.exception;

public class PatchException extends RuntimeException {

    public PatchException(String message) {
        super(message);
    }

    public PatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
