// Stand-in for the hybrid kit's container view contract: a web or Lynx view showing one hybrid page.
package com.bytedance.lynx.hybrid.base;

import android.view.View;
import com.bytedance.lynx.hybrid.param.HybridContext;
import java.util.Map;
import org.json.JSONObject;

public interface IKitView {
    HybridContext getHybridContext();

    void setHybridContext(HybridContext value);

    Map<String, Object> getGlobalProps();

    View realView();

    void load();

    void load(String url);

    void load(byte[] templateArray, String baseUrl);

    void reload();

    void onShow();

    void onHide();

    boolean readyToSendEvent();

    void destroy(boolean recursive);

    default void sendEventByJSON(String eventName, JSONObject params) {
    }

    default void sendEventByMap(String eventName, Map<String, Object> params) {
        sendEventByJSON(eventName, params == null ? null : new JSONObject(params));
    }

    default void sendEvent(String eventName, java.util.List<Object> params) {
        sendEventByJSON(eventName, null);
    }
}
