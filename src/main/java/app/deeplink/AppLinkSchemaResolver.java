/*
 * Resolves incoming app links into in-app schemes. consume checks the link's host against a host
 * list taken from settings or, when that list is empty, from the registered CallBackForAppLink.
 * For a matching host, a scheme found in the "scheme" query parameter goes straight to the
 * callback. With no such parameter, doRequestForSchema asks the server by running a
 * SchemaRedirectTask off the calling thread. A non-matching host, or an empty list, is reported to
 * MonitorUtil.parseDeepLink as a failure (0), and a link with no host list at all is also cached
 * with its callback.
 */
package app.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.ug.sdk.deeplink.CallBackForAppLink;
import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.HostCommonServices;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.bytedance.ug.sdk.deeplink.UriCacheHandler;
import com.bytedance.ug.sdk.deeplink.UriCallPair;
import com.bytedance.ug.sdk.deeplink.callback.CallbackManager;
import com.bytedance.ug.sdk.deeplink.monitor.MonitorUtil;
import com.bytedance.ug.sdk.deeplink.resolver.AppLinkResolver;
import com.bytedance.ug.sdk.deeplink.settings.DeepLinkSettingsApi;
import com.bytedance.ug.sdk.deeplink.utils.CollectionsUtils;
import com.bytedance.ug.sdk.deeplink.utils.JSONUtils;
import com.bytedance.ug.sdk.deeplink.utils.ThreadUtils;

import java.util.List;

import org.json.JSONObject;

public class AppLinkSchemaResolver extends AppLinkResolver {
    @Override
    public void consume(Context context, Uri uri, boolean isDeepLink) {
        // Links that carry a scheme parameter are cached before any host check, so they are kept
        // even when resolution stops early below.
        if (!TextUtils.isEmpty(uri.getQueryParameter("scheme"))) {
            UriCacheHandler.cacheScheme(uri);
        }

        String host = uri.getHost();
        // A link with no host, or no registered callback, is dropped without any monitor report.
        if(TextUtils.isEmpty(host)){
            return;
        }

        CallBackForAppLink callback = HostCommonServices.getCallBackForAppLink();
        if(callback == null) {
            return;
        }

        JSONObject result = new JSONObject();
        long startTime = System.currentTimeMillis();

        // Settings take priority; the callback's own list is used only when settings return null
        // or an empty list.
        List<String> hostList = DeepLinkSettingsApi.getAppLinkHostList(context);
        if(CollectionsUtils.isEmptyList(hostList)){
            hostList = callback.getHostList();
        }
        if(hostList != null && hostList.size() > 0){
            for(String innerHost : hostList){
                // Hosts are compared ignoring case, so Example.COM matches example.com. The first
                // match ends the loop and the method.
                if(host.equalsIgnoreCase(innerHost)){
                    // The call uri and deep-link flag are recorded before either dispatch branch
                    // runs.
                    DeepLinkApi.setCallUri(uri, isDeepLink);
                    String schema = null;
                    try {
                        schema = uri.getQueryParameter("scheme");
                    } catch (Throwable ignore) {
                    }
                    if (!TextUtils.isEmpty(schema)) {
                        // A scheme read directly from the link counts as a successful parse (1) at
                        // once.
                        MonitorUtil.parseDeepLink(1, result, startTime);
                        CallbackManager.callbackForAppLink(callback, schema);
                    } else {
                        doRequestForSchema(context, uri, isDeepLink, callback, startTime, result);
                    }
                    return;
                }
            }
            // Reached only after every listed host has failed to match.
            JSONUtils.safePutString(result, "error_msg", "the current host is not included in the host list");
            MonitorUtil.parseDeepLink(0, result, startTime);
        }else{
            JSONUtils.safePutString(result, "error_msg", "the host list is empty");
            MonitorUtil.parseDeepLink(0, result, startTime);
            // With no host list the link cannot be judged, so it is cached together with its
            // callback and deep-link flag.
            UriCallPair callPair = new UriCallPair(uri, isDeepLink, callback);
            UriCacheHandler.cacheAppLink(callPair);
        }
    }

    //请求服务端 获取相应的 scheme
    private void doRequestForSchema(Context context, final Uri uri, final boolean isDeepLink, final CallBackForAppLink callback, long startTime, JSONObject result) {
        Logger.d("AppLinkSchemaResolver", "doRequestForSchema");
        IDeepLinkDepend depend = HostCommonServices.getDeepLinkDepend();
        Uri finalUri = uri;

        // A missing depend or a version code of 0 leaves the uri unchanged. Otherwise the code is
        // appended as a query parameter, so 42 adds zlink_update_version_code=42.
        final long updateVersionCode = depend != null ? depend.getUpdateVersionCode() : 0;
        if (updateVersionCode != 0) {
            finalUri = uri.buildUpon().appendQueryParameter("zlink_update_version_code", String.valueOf(updateVersionCode)).build();
        }

        String queryUrl = finalUri.toString();
        int timeOut = DeepLinkSettingsApi.getRequestTimeout(DeepLinkApi.getApplication());
        // The request runs asynchronously. The task gets the original uri, which lacks the
        // appended version parameter, for copying the link's parameters later.
        ThreadUtils.executeAsync(new SchemaRedirectTask(queryUrl, timeOut, startTime, callback, uri));
    }

}
