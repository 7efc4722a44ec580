// Stand-in for the xbridge SDK's x.setStorageItem: writes a page storage item (native storage stand-in).
package com.bytedance.ies.xbridge.storage.bridge;

import android.content.Context;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.ies.xbridge.storage.utils.NativeProviderFactory;

import java.util.HashMap;

public class XSetStorageItemMethod extends XCoreBridgeMethod {
    @Override
    public String getName() {
        return "x.setStorageItem";
    }

    @Override
    public void handle(XReadableMap params, XBridgeMethod.Callback callback, XBridgePlatformType type) {
        Context context = provideContext(Context.class);
        String key = params.hasKey("key") ? params.getString("key") : "";
        if (key.isEmpty() || !params.hasKey("data") || context == null) {
            onFailure(callback, -3, "", null);
            return;
        }
        String biz = params.hasKey("biz") ? params.getString("biz") : "";
        NativeProviderFactory.providerNativeStorage(context).setBizStorageItem(biz, key, params.toMap().get("data"));
        onSuccess(callback, new HashMap<>(), "");
    }
}
