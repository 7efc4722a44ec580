package app.pia.bridge.method;

import com.bytedance.ies.xbridge.XBridge;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl;

import org.json.JSONObject;

/**
 * Lets a PIA page call the app's own bridge methods (those the app registers with XBridge for web
 * pages): params {method, params}; the named method answers through this call's callback.
 */
public final class AppDalneLioMethod extends XCoreBridgeMethod {

    @Override
    public String getName() {
        return "app.callMethod";
    }

    @Override
    public void handle(XReadableMap params, XBridgeMethod.Callback callback, XBridgePlatformType type) {
        String name = params.hasKey("method") ? params.getString("method") : "";
        Class<? extends XBridgeMethod> clazz = name.isEmpty() ? null : XBridge.findMethod(XBridgePlatformType.WEB, name);
        if (clazz == null) {
            // -2: no such method
            onFailure(callback, -2, "method not found: " + name, null);
            return;
        }
        XBridgeMethod method;
        try {
            method = clazz.newInstance();
        } catch (Exception e) {
            onFailure(callback, 0, String.valueOf(e), null);
            return;
        }
        method.setProviderFactory(getProviderFactory());
        XReadableMap inner = params.getMap("params");
        method.handle(inner != null ? inner : new DefaultXReadableMapImpl(new JSONObject()), callback, type);
    }
}
