// Stand-in for the Lynx engine's render error: its code (named as its callers use it) and message.
package com.lynx.tasm;

public class LynxError {
    public final int a_4;
    public final String message;

    public LynxError(int code, String message) {
        this.a_4 = code;
        this.message = message;
    }
}
