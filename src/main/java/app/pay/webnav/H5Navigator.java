/*
 * Opens the in-app H5 page. open builds a BridgeParams either from url, with params appended as a
 * query string, or from defaultWebViewInfo. It may rewrite the url for full-page mode, stamps the
 * banner and callback fields on the params, starts the H5 activity with them as an extra, and then
 * picks an entry transition. The caller sets the fields before calling open, and context must be
 * non-null.
 */
package app.pay.webnav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.h5.GaltaNorH5Activity;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;

import app.anim.CashierUtils;
import app.pay.apiconfig.BridgeParams;
import app.util.CJPayViewUtils;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import kotlin.text.StringsKt;

public class H5Navigator {
    public Context context;

    public String url;
    public Map<String, String> params;
    public JSONObject hostInfo;

    public BridgeParams defaultWebViewInfo;
    public boolean fromBanner; //是否是banner点击事件
    /**
     * Stays -1 unless the caller sets it, and is copied into both the intent builder and the
     * BridgeParams.
     */
    public int callbackId = -1;

    public void open() {
        BridgeParams webviewInfo;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Map<String, String> paramAll = params;
            webviewInfo = new BridgeParams(uri);
            // Keys are appended raw and values URL-encoded, joined with & after ? or &, depending
            // on whether the url already has a query. With url a?x=1 and params {k: "a b"} the
            // result is a?x=1&k=a+b. An empty map leaves the url unchanged, because only the added
            // separator is cut off.
            if (paramAll != null) {
                String retUrl = webviewInfo.url;
                if (TextUtils.isEmpty(retUrl)) {
                    retUrl = "";
                } else {
                    StringBuilder urlStringBuilder = new StringBuilder(retUrl);
                    if (StringsKt.contains(retUrl, "?", false)) {
                        urlStringBuilder.append("&");
                    } else {
                        urlStringBuilder.append("?");
                    }
                    // retUrl is replaced only after the loop finishes, so if encoding any value
                    // throws, the url is kept without params.
                    try {
                        for (Map.Entry<String, String> item : paramAll.entrySet()) {
                            String key = item.getKey();
                            String value = item.getValue();
                            urlStringBuilder.append(key);
                            urlStringBuilder.append("=");
                            urlStringBuilder.append(URLEncoder.encode(value, "UTF-8"));
                            urlStringBuilder.append("&");
                        }
                        // Drops the final &, or the lone separator when params is empty.
                        String substring = urlStringBuilder.substring(0, urlStringBuilder.length() - 1);
                        retUrl = substring;
                    } catch (Exception e) {
                    }
                }
                webviewInfo.url = retUrl;
            }

        } else {
            // This branch writes the full-page url, the banner flag and callbackId onto the
            // defaultWebViewInfo object itself. When that object is null, nothing opens.
            webviewInfo = defaultWebViewInfo;
            if (webviewInfo == null) {
                return;
            }
        }

        // 支持fullPage
        if (webviewInfo.supportsFullPage()) {
            webviewInfo.url = CJPayViewUtils.getGatewayUrl(webviewInfo.url, webviewInfo.fullPage);
        }
        webviewInfo.isFromBanner = fromBanner;
        webviewInfo.callbackId = callbackId;
        Intent intent =
                GaltaNorH5Activity.createIntent(new H5ParamBuilder().setCallbackId(callbackId).setContext(context)
                        .setUrl(webviewInfo.url)
                        .setHostInfo(this.hostInfo)
                        .setHostBackUrl(webviewInfo.hostBackUrl)
                        .setRequestType(webviewInfo.openMethod)
                        .setFormData(webviewInfo.postFormData));
        intent.putExtra("webviewInfo", webviewInfo);
        intent.putExtra("isScheme", true);

        // Starting an activity from a context that is not an Activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The transition is applied after startActivity. In full-page mode only enableAnimation 1
        // from an Activity animates: fullPage 0 or 2 fades, 1 slides in, and any other value does
        // nothing. Other pages slide in whenever context is an Activity.
        if (webviewInfo.supportsFullPage()) {
            // 开关开启且Context是activity，才可以做动画
            if (webviewInfo.enableAnimation == 1 && context instanceof Activity) {
                switch (webviewInfo.fullPage) {
                    case 0:
                    case 2:
                        CashierUtils.applyFadeTransition((Activity) this.context);
                        return;
                    case 1:
                        CashierUtils.applyPageTransitionIn((Activity) this.context);
                        return;
                    default:
                        return;

                }

            }
            return;
        }
        if ((context instanceof Activity)) {
            CashierUtils.applyPageTransitionIn((Activity) this.context);
        }
    }

}
