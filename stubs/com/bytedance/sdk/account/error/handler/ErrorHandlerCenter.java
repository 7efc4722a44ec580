// Stand-in for the account SDK's registry of handlers per passport error code.
package com.bytedance.sdk.account.error.handler;

import java.util.concurrent.ConcurrentHashMap;

public class ErrorHandlerCenter {
    private static final ConcurrentHashMap<Integer, ErrorHandler> HANDLERS = new ConcurrentHashMap<>();

    public static void registerErrorHandler(int errorCode, ErrorHandler handler) {
        HANDLERS.put(errorCode, handler);
    }

    /** The handler registered for all of these codes, or null when they have none or different ones. */
    public static ErrorHandler getHandler(int... errorCodes) {
        ErrorHandler found = null;
        for (int code : errorCodes) {
            ErrorHandler handler = HANDLERS.get(code);
            if (handler == null || found != null && found != handler) {
                return null;
            }
            found = handler;
        }
        return found;
    }
}
