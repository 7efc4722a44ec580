/*
 * Declares the operations a hybrid page container exposes to the bridge: session binding and
 * bridge-call dispatch, URL loading and permission checks, page title, progress and orientation,
 * event and result reporting, and finishing, releasing or destroying the page. It holds no state
 * and sets no call order of its own; implementations decide both.
 */
package galtanor.bridge.host;

import android.content.Intent;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import app.tracking.HostInfo;
import app.pay.apiconfig.BridgeParams;

import java.util.List;
import java.util.Map;

/**
 * Operations a hybrid page container offers to the bridge.
 */
public interface HybridPageHost {
    void bindSession(BridgeParams bridgeParams);

    void dispatchBridgeCall(IBridgeContext bridgeContext);

    void finishPage();

    String getAppId();

    String getMerchantId();

    String getUrl();

    /**
     * Takes the same session parameters that bindSession receives, plus host info of the type
     * getHostInfo returns.
     */
    Intent createIntent(BridgeParams bridgeParams, HostInfo hostInfo);

    HostInfo getHostInfo();

    boolean isAllowedUrl(String url);

    void loadUrl(String url);

    void refreshPage();

    void releaseResources();

    /**
     * Of the six values only code is numeric; what each string carries is up to the
     * implementation.
     */
    void reportEvent(String name, String value, int code, String message, String detail, String extra);

    void sendResult(int code, String message, String data);

    void setAllowedHosts(List<String> hostlist);

    void setProgress(int progress);

    void setTitle(String webTitle);

    void setOrientation(int type);

    void goBack();

    void setService(String service);

    void setId(String id);

    void destroyPage();

    Map<String, String> collectParams(String params, String key);

}
