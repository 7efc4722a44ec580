// Stand-in for the xbridge SDK's x.getStorageInfo: lists the keys of the page storage (native storage stand-in).
package com.bytedance.ies.xbridge.storage.bridge;

import android.content.Context;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.ies.xbridge.storage.model.XGetStorageInfoMethodResultModel;
import com.bytedance.ies.xbridge.storage.utils.NativeProviderFactory;

import java.util.HashMap;

public class XGetStorageInfoMethod extends XCoreBridgeMethod {
    @Override
    public String getName() {
        return "x.getStorageInfo";
    }

    @Override
    public void handle(XReadableMap params, XBridgeMethod.Callback callback, XBridgePlatformType type) {
        Context context = provideContext(Context.class);
        if (context == null) {
            onFailure(callback, 0, "no context", null);
            return;
        }
        String biz = params.hasKey("biz") ? params.getString("biz") : "";
        XGetStorageInfoMethodResultModel result = new XGetStorageInfoMethodResultModel();
        result.setKeys(NativeProviderFactory.providerNativeStorage(context).getBizStorageInfo(biz));
        onSuccess(callback, new HashMap<>(XGetStorageInfoMethodResultModel.convert(result)), "");
    }
}
