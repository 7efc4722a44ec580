/*
 * Implements the config and app.config bridge calls, which tell a web page the bridge methods,
 * info values and events its domain may use. The public config checks the context and delegates to
 * a private overload. That overload resolves the client id and page URL, accepts URLs passing the
 * privilege service's checkSafeList, and otherwise asks the config task for the domain's
 * JSConfigItem. Results known at once are answered synchronously; otherwise JSConfigResultHandler
 * answers the same context later.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.auth.privilege.AbsAuthenticateModule;
import com.bytedance.sdk.bridge.auth.privilege.BridgeConfigTask;
import com.bytedance.sdk.bridge.auth.privilege.BridgePrivilegeService;
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext;
import com.bytedance.sdk.bridge.js.util.StringUtil;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web端主动调用的配置相关JSB：config、app.config
 * config会走BridgeConfigTask的实现
 */
public class JSAuthenticateModuleImpl extends AbsAuthenticateModule<String, JSConfigItem> {
    public static final String KEY_CODE = "code";

    public JSAuthenticateModuleImpl() {
        super(new DefaultJSBridgeConfigTask());
    }

    /**
     * 与 config 相同
     */
    @BridgeMethod(value = "app.config", privilege = "public")
    public void appConfig(@BridgeContext IBridgeContext bridgeContext, @BridgeParam("__all_params__") JSONObject params) {
        this.config(bridgeContext, params);
    }

    /**
     * 获取 SDK 白名单配置情况
     */
    @Override
    @BridgeMethod(privilege = "public", value = "config")
    public void config(@BridgeContext IBridgeContext bridgeContext, @BridgeParam("__all_params__") JSONObject params) {
        // 初始化返回的结果
        JSONObject newResult = new JSONObject();
        // A null context, or one that is not a JsBridgeContext, gets no callback at all.
        if (bridgeContext != null) {
            if (bridgeContext instanceof JsBridgeContext) {
                try {
                    boolean continued = this.config((JsBridgeContext) bridgeContext, params, newResult);
                    // False means the answer will come later through JSConfigResultHandler, so
                    // nothing is sent here; sending here too would answer the page twice.
                    if (continued) {
                        bridgeContext.callback(BridgeResult.Companion.createSuccessResult(newResult, "success"));
                    }
                } catch (Exception e) {
                    // Any exception from the overload, such as a JSONException from put or one
                    // thrown by the config task, becomes an error reply carrying whatever was
                    // already written to newResult.
                    bridgeContext.callback(BridgeResult.Companion.createErrorResult("error", newResult));
                }
            }
        }
    }

    public JSAuthenticateModuleImpl(BridgeConfigTask<String, JSConfigItem> task) {
        super(task);
    }

    /**
     * Carries the config task's asynchronous result back to the page. It holds the originating
     * call's context and, when that context is not null, sends one callback per doResult.
     */
    public static class JSConfigResultHandler extends BridgeConfigTask.ConfigResultHandler<String, JSConfigItem> {
        private IBridgeContext bridgeContext;

        public JSConfigResultHandler(IBridgeContext bridgeContext) {
            this.bridgeContext = bridgeContext;
        }

        @Override
        public void doResult(final JSConfigItem data) {
            super.doResult(data);
            // 异步回调JS
            if (this.bridgeContext != null) {
                if (data == null) {
                    this.bridgeContext.callback(BridgeResult.Companion.createErrorResult("error", new JSONObject()));
                    return;
                }

                JSONObject newResult = new JSONObject();
                try {
                    newResult.put("call", data.callList);
                    newResult.put("info", data.infoList);
                    newResult.put("event", data.eventList);
                    newResult.put(KEY_CODE, 1);
                } catch (JSONException jsEx) {
                    // pass
                }
                // A JSONException from the puts is ignored, so a success reply is still sent with
                // whatever keys were written.
                this.bridgeContext.callback(BridgeResult.Companion.createSuccessResult(newResult, "success"));
            }
        }
    }

    private boolean config(JsBridgeContext bridgeContext, JSONObject params, JSONObject result) throws Exception {
        // 调用端身份
        String clientID = null;
        if (params != null) {
            if (params.has("client_id")) {
                // client_id wins whenever the key exists, even if empty. For example,
                // {"client_id":"","clientID":"abc"} yields "" and ends with code 0, while
                // {"clientID":"abc"} yields abc.
                clientID = params.optString("client_id");
            } else {
                clientID = params.optString("clientID");
            }
        }
        if (TextUtils.isEmpty(clientID)) {
            result.put(KEY_CODE, 0);
            return true;
        }

        // 获取 url
        String url = bridgeContext.getUri();
        // 不应该为空，如果为空则直接返回
        if (TextUtils.isEmpty(url)) {
            result.put(KEY_CODE, 0);
            return true;
        }
        // 解析域名
        Uri parsed = null;
        String partnerDomain;
        try {
            parsed = Uri.parse(url);
            // The host is later sent as partner_domain; a parse exception ends with code 0.
            partnerDomain = parsed.getHost();
        } catch (Exception e) {
            result.put(KEY_CODE, 0);
            return true;
        }

        // 先从SDK配置校验，校验过了就直接返回
        JSBridgePrivilegeService privilegeService = JSBridgeAuthManager.INSTANCE.getPrivilegeService();
        // A URL accepted by the registered privilege service gets code 1 with no config request.
        // With no service registered, this step is skipped.
        boolean isSafeListValid = privilegeService != null && ((BridgePrivilegeService) privilegeService).checkSafeList(url);
        if (isSafeListValid) {
            result.put(KEY_CODE, 1);
            return true;
        }
        // 去请求配置
        if (StringUtil.isHttpUrl(url) && this.configTask != null) {
            Map<String, String> params2 = new HashMap(2);
            params2.put("partner_domain", partnerDomain);
            params2.put("client_id", clientID);

            // A non-null return is answered at once with the item's three lists and code 1. A null
            // return, with or without an activity, returns false, leaving the reply to the handler
            // bound to this context.
            JSConfigItem result2 = this.configTask.getConfig(url, params2, new JSConfigResultHandler(bridgeContext));
            if (result2 == null && bridgeContext.getActivity() != null) {
                return false; // 结果稍后由 handler 回调
            }

            // 有配置的情况下，需要返回三个配置结果给调用直接
            if (result2 != null) {
                // call
                result.put("call", result2.callList);
                // info
                result.put("info", result2.infoList);
                // event
                result.put("event", result2.eventList);
                result.put(KEY_CODE, 1);
                return true;
            }
            return false;
        }

        result.put(KEY_CODE, 0);
        return true;
    }
}
