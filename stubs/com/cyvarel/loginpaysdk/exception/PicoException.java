// Stand-in for the login SDK's error type (the SDK is not served): a failed OAuth request.
package com.cyvarel.loginpaysdk.exception;

public class PicoException extends Exception {
    public PicoException(String message) {
        super(message);
    }

    public PicoException(Throwable cause) {
        super(cause);
    }
}
