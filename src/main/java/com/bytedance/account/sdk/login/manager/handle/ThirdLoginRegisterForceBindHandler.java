/*
 * Turns the two third-party force-bind-mobile error codes into a bind-mobile flow. handle picks a
 * bind scene from the code, then copies tickets from the response data and platform details from
 * the request into a Bundle. It sends the bundle to a registered IThirdForceBindMobileHandler, or
 * to the default startBindMobile flow, and reports the error as handled.
 */
package com.bytedance.account.sdk.login.manager.handle;

import android.os.Bundle;

import com.bytedance.account.sdk.login.XAccountImpl;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.sdk.account.error.handler.ErrorHandler;

import app.util.text.TextHelper;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.json.JSONObject;

public class ThirdLoginRegisterForceBindHandler extends AbsXAccountErrorHandler<ThirdLoginRegisterForceBindHandler.IThirdForceBindMobileHandler> implements ErrorHandler {

    public static final int ERROR_THIRD_REGISTER_FORCE_BIND_MOBILE = 2001;
    public static final int ERROR_THIRD_LOGIN_FORCE_BIND_MOBILE = 2063;

    @Override
    public boolean handle(int errorCode, Map<String, String> requestParams, JSONObject dataJson, HandlerCallback callback) {
        boolean isHandle = false;
        if (dataJson != null) {
            JSONObject data = dataJson.optJSONObject("data");
            if (data != null) {
                String bindScene = "";

                // For example, 2063 gives the scene third_login. Any other code leaves isHandle
                // false, so nothing starts and the callback is not called.
                switch (errorCode) {
                    case ERROR_THIRD_REGISTER_FORCE_BIND_MOBILE: {
                        isHandle = true;
                        bindScene = "third_register";
                        break;
                    }
                    case ERROR_THIRD_LOGIN_FORCE_BIND_MOBILE: {
                        isHandle = true;
                        bindScene = "third_login";
                        break;
                    }
                }

                if (isHandle) {
                    Bundle bundle = new Bundle();
                    bundle.putString("profile_key", data.optString("profile_key"));
                    // requestParams is used here without a null check; a missing platform key
                    // stores null in the bundle.
                    bundle.putString("platform", requestParams.get("platform"));
                    bundle.putString("target_platform_app_id", requestParams.get("platform_app_id"));

                    bundle.putString("bind_scene", bindScene);
                    bundle.putString("not_login_ticket", data.optString("not_login_ticket"));
                    bundle.putString("verify_ticket", data.optString("verify_ticket"));
                    // The default flow runs only when the list is empty. If the list has entries
                    // but the selected soft reference was cleared, no flow starts, yet handle
                    // still reports the error as handled.
                    if (handlers.isEmpty()) {
                        CommonFlowConfig commonFlowConfig = new CommonFlowConfig.Builder().setBundle(bundle).build();
                        XAccountImpl.getInstance().startBindMobile(commonFlowConfig);
                    } else {
                        SoftReference<IThirdForceBindMobileHandler> forceBindMobileHandler = (SoftReference<IThirdForceBindMobileHandler>) TextHelper.getOffsetFromEnd(handlers, 1);
                        if (forceBindMobileHandler != null && forceBindMobileHandler.get() != null) {
                            forceBindMobileHandler.get().startThirdLoginForceBindFlow(bundle);
                        }
                    }
                }
            }
        }
        // here is a success case, inform the outer error handler
        if (isHandle) {
            // Called only on the handled path, with no error detail.
            callback.onHandlerResult(isHandle, false, null);
        }
        return isHandle;
    }

    public interface IThirdForceBindMobileHandler {
        void startThirdLoginForceBindFlow(Bundle bundle);
    }

}
