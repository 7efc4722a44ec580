// Stand-in for the xbridge SDK's x.getSettings: answers the asked setting keys from the host's settings store.
package com.bytedance.ies.xbridge.info.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.ies.xbridge.info.model.XGetSettingsMethodParamModel;
import com.bytedance.ies.xbridge.info.model.XGetSettingsMethodResultModel;

import java.util.HashMap;
import java.util.Map;

public class XGetSettingsMethod extends XCoreBridgeMethod {
    @Override
    public String getName() {
        return "x.getSettings";
    }

    @Override
    public void handle(XReadableMap params, XBridgeMethod.Callback callback, XBridgePlatformType type) {
        XGetSettingsMethodParamModel model = XGetSettingsMethodParamModel.convert(params);
        Context context = provideContext(Context.class);
        if (model == null || context == null) {
            onFailure(callback, -3, "", null);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("xbridge_settings", Context.MODE_PRIVATE);
        Map<String, Object> settings = new HashMap<>();
        for (XGetSettingsMethodParamModel.SettingInfo info : model.getKeys()) {
            Object value = prefs.getAll().get(info.getKey());
            if (value != null) settings.put(info.getKey(), value);
        }
        XGetSettingsMethodResultModel result = new XGetSettingsMethodResultModel();
        result.setSettings(settings);
        onSuccess(callback, new HashMap<>(XGetSettingsMethodResultModel.convert(result)), "");
    }
}
