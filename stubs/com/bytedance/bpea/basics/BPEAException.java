// Stand-in for the privacy SDK's refusal: thrown when a certificate does not allow a guarded read.
package com.bytedance.bpea.basics;

public class BPEAException extends Exception {
    private final int errorCode;

    public BPEAException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
