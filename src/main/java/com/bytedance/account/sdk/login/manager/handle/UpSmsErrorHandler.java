/*
 * Serves the two up-SMS error codes through both error-handler interfaces. The IErrorHandler path
 * only asks the latest IUpSmsHandler to show its login error, and it always claims the error. The
 * ErrorHandler path builds an up-SMS page bundle from the request and the response, then opens it
 * through a registered IUpSmsHandler or through a new login flow.
 */
package com.bytedance.account.sdk.login.manager.handle;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.XAccountImpl;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.sdk.account.error.handler.ErrorHandler;

import java.util.Map;

import org.json.JSONObject;

public class UpSmsErrorHandler extends AbsXAccountErrorHandler<UpSmsErrorHandler.IUpSmsHandler> implements ErrorHandler, IErrorHandler {

    public static final int ERROR_UP_SMS_NORMAL = 2030;
    public static final int ERROR_UP_SMS_COMPLEX = 2122;

    @Override
    public boolean handle(RequestInterceptParams params, Map<String, String> requestParams, XAccountHandlerCallback callback) {
        // Returning true even when no handler is registered keeps RequestErrorHandler from trying
        // later handlers for these codes.
        IUpSmsHandler upSmsHandler = getLatestHandle();
        if (upSmsHandler != null) {
            upSmsHandler.showLoginErrorForUpSms();
        }
        return true; // update login error message no matter which result
    }

    @Override
    public int priority() {
        return 100;
    }

    @Override
    public boolean handle(int errorCode, Map<String, String> requestParams, JSONObject dataJson, HandlerCallback callback) {
        boolean isHandle = false;
        if (dataJson != null) {
            JSONObject data = dataJson.optJSONObject("data");
            if (data != null) {
                // Any non-null data object counts as handled, whatever fields it holds; missing
                // fields become empty strings through optString.
                isHandle = true;
                Bundle bundle = new Bundle();
                String mobile = requestParams.get("mobile");
                // When mix_mode is "1", the request's mobile is passed through
                // StringUtils.decryptWithXor before it is stored; otherwise it is copied
                // unchanged.
                if (TextUtils.equals(requestParams.get("mix_mode"), "1")) {
                    mobile = StringUtils.decryptWithXor(requestParams.get("mobile"));
                }
                bundle.putString("mobile", mobile);
                bundle.putString("sms_content", data.optString("sms_content"));
                bundle.putString("verify_ticket", data.optString("verify_ticket"));
                bundle.putString("channel_mobile", data.optString("channel_mobile"));
                bundle.putInt("page_type", 1003);
                // The login flow starts only when the list is empty; a non-empty list whose latest
                // referent was cleared opens nothing, yet the error still counts as handled.
                if (handlers.isEmpty()) {
                    // start up sms login here
                    XAccountImpl.getInstance().startLogin(new LoginFlowConfig.Builder().setBundle(bundle).build());
                } else {
                    IUpSmsHandler latestHandler = getLatestHandle();
                    if (latestHandler != null) {
                        latestHandler.openUpSmsPage(bundle);
                    }
                }
            }
        }
        if (isHandle) {
            callback.onHandlerResult(isHandle, false, null);
        }
        return isHandle;
    }

    public interface IUpSmsHandler {
        void openUpSmsPage(Bundle bundle);

        void showLoginErrorForUpSms();
    }

}
