// Stand-in for the PIA SDK's bridge method: its error answer.
package com.bytedance.pia.core.api.bridge;

public class PiaMethod {
    public static class Error {
        public final int code;
        public final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public Error(String message) {
            this(-1, message);
        }
    }

    public static class InvalidParamsError extends Error {
        public InvalidParamsError(String message) {
            super(message);
        }
    }
}
