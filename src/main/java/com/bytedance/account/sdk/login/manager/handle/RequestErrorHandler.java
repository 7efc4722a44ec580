/*
 * A lazily created singleton maps error codes to lists of IErrorHandler kept sorted by ascending
 * priority, and handle runs a code's list in order until one handler returns true. The constructor
 * registers the register-block and login-block handlers, and registers one UpSmsErrorHandler
 * instance under both of its codes.
 */
package com.bytedance.account.sdk.login.manager.handle;

import com.bytedance.account.sdk.login.model.RequestInterceptParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatches request errors to the handlers registered for their error code.
 */
public class RequestErrorHandler {

    private static RequestErrorHandler handler;

    public static RequestErrorHandler getHandler() {
        if (handler == null) {
            synchronized (RequestErrorHandler.class) {
                if (handler == null) {
                    handler = new RequestErrorHandler();
                }
            }
        }
        return handler;
    }

    /**
     * Keyed by error code; when a code has no list, handle does nothing for it.
     */
    private final Map<Integer, List<IErrorHandler>> handlers = new HashMap<>();
    private final Comparator<IErrorHandler> comparator = new Comparator<IErrorHandler>() {
        @Override
        public int compare(IErrorHandler o1, IErrorHandler o2) {
            // A lower priority value sorts first. All handlers registered here return 100, and
            // Collections.sort is stable, so equal handlers keep the order in which they were
            // registered.
            return o1.priority() - o2.priority();
        }
    };

    private RequestErrorHandler() {
        // register、loginBlock error code handler
        registerHandler(RegisterBlockErrorHandler.REGISTER_BLOCK_ERROR_CODE, new RegisterBlockErrorHandler());
        registerHandler(LoginBlockErrorHandler.LOGIN_BLOCK_ERROR_CODE, new LoginBlockErrorHandler());

        // upSms error code handler
        UpSmsErrorHandler errorHandler = new UpSmsErrorHandler();
        registerHandler(UpSmsErrorHandler.ERROR_UP_SMS_NORMAL, errorHandler);
        registerHandler(UpSmsErrorHandler.ERROR_UP_SMS_COMPLEX, errorHandler);
    }

    /**
     * Returns the internal list itself, or null for a code that has no handlers.
     */
    public List<IErrorHandler> getErrorHandlers(int errorCode) {
        return handlers.get(errorCode);
    }

    public void handle(RequestInterceptParams params, Map<String, String> requestParams, XAccountHandlerCallback callback) {
        // A response with no data packet is ignored before any lookup.
        if (params.dataPacket == null) {
            return;
        }
        List<IErrorHandler> errorHandlerList = handlers.get(params.errorCode);
        if (errorHandlerList != null) {
            for (IErrorHandler errorHandler : errorHandlerList) {
                if (errorHandler != null && errorHandler.handle(params, requestParams, callback)) {
                    break;
                }
            }
        }
    }

    /**
     * contains finds duplicates using equals, and sorting again after each add keeps the list in
     * priority order.
     */
    public void registerHandler(int errorCode, IErrorHandler handler) {
        List<IErrorHandler> list = handlers.get(errorCode);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(errorCode, list);
        }

        if (list.contains(handler)) {
            return;
        }
        list.add(handler);
        Collections.sort(list, comparator);
    }
}
