// Stand-in for the xbridge SDK's x.getStorageItem: reads a page storage item (native storage stand-in).
package com.bytedance.ies.xbridge.storage.bridge;

import android.content.Context;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.ies.xbridge.storage.model.XGetStorageItemMethodParamModel;
import com.bytedance.ies.xbridge.storage.model.XGetStorageItemMethodResultModel;
import com.bytedance.ies.xbridge.storage.utils.NativeProviderFactory;

import java.util.HashMap;

public class XGetStorageItemMethod extends XCoreBridgeMethod {
    @Override
    public String getName() {
        return "x.getStorageItem";
    }

    @Override
    public void handle(XReadableMap params, XBridgeMethod.Callback callback, XBridgePlatformType type) {
        XGetStorageItemMethodParamModel model = XGetStorageItemMethodParamModel.convert(params);
        Context context = provideContext(Context.class);
        if (model == null || context == null) {
            onFailure(callback, -3, "", null);
            return;
        }
        String biz = model.getBiz() == null ? "" : model.getBiz();
        XGetStorageItemMethodResultModel result = new XGetStorageItemMethodResultModel();
        result.setData(NativeProviderFactory.providerNativeStorage(context).tryGetBizStorageItem(biz, model.getKey()));
        onSuccess(callback, new HashMap<>(XGetStorageItemMethodResultModel.convert(result)), "");
    }
}
