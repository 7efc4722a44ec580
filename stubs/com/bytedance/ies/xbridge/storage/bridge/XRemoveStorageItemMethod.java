// Stand-in for the xbridge SDK's x.removeStorageItem: deletes a page storage item (native storage stand-in).
package com.bytedance.ies.xbridge.storage.bridge;

import android.content.Context;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.ies.xbridge.storage.model.XRemoveStorageItemMethodParamModel;
import com.bytedance.ies.xbridge.storage.utils.NativeProviderFactory;

import java.util.HashMap;

public class XRemoveStorageItemMethod extends XCoreBridgeMethod {
    @Override
    public String getName() {
        return "x.removeStorageItem";
    }

    @Override
    public void handle(XReadableMap params, XBridgeMethod.Callback callback, XBridgePlatformType type) {
        XRemoveStorageItemMethodParamModel model = XRemoveStorageItemMethodParamModel.convert(params);
        Context context = provideContext(Context.class);
        if (model == null || context == null) {
            onFailure(callback, -3, "", null);
            return;
        }
        String biz = model.getBiz() == null ? "" : model.getBiz();
        if (NativeProviderFactory.providerNativeStorage(context).removeBizStorageItem(biz, model.getKey())) {
            onSuccess(callback, new HashMap<>(), "");
        } else {
            onFailure(callback, 0, "key not found", null);
        }
    }
}
