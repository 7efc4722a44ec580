/*
 * Handles the login-block error code by passing the request to a registered IVerifyLoginHandler
 * together with the fixed scene biz_block_relogin.
 */
package com.bytedance.account.sdk.login.manager.handle;

import com.bytedance.account.sdk.login.model.RequestInterceptParams;

import app.util.text.TextHelper;

import java.lang.ref.SoftReference;
import java.util.Map;

public class LoginBlockErrorHandler extends AbsXAccountErrorHandler<LoginBlockErrorHandler.IVerifyLoginHandler> implements IErrorHandler {

    public static final int LOGIN_BLOCK_ERROR_CODE = 4009;
    private static final String SCENE = "biz_block_relogin";


    @Override
    public boolean handle(RequestInterceptParams params, Map<String, String> requestParams, XAccountHandlerCallback callback) {
        if (params == null) {
            return false;
        }

        // Acts only when no callback is given and at least one handler is registered. The result
        // of loginByVerifyTicket becomes the dispatch result, so false lets RequestErrorHandler
        // try the next handler.
        if (callback == null && handlers.size() > 0) {
            // 1: get latest handler.
            SoftReference<IVerifyLoginHandler> verifyLoginHandler = (SoftReference<IVerifyLoginHandler>) TextHelper.getIndexFromEnd(handlers, -1);
            // The referent is held softly, so this check returns false when it has been collected.
            if (verifyLoginHandler != null && verifyLoginHandler.get() != null) {
                return verifyLoginHandler.get().loginByVerifyTicket(params, SCENE, requestParams);
            }
        }
        return false;
    }

    @Override
    public int priority() {
        return 100;
    }

    public interface IVerifyLoginHandler {

        boolean loginByVerifyTicket(RequestInterceptParams params, String scene, Map<String, String> requestParams);
    }
}
