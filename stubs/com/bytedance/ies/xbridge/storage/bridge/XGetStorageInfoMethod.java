// Stand-in for the xbridge SDK's x.getStorageInfo: lists the keys of the page storage (native storage stand-in).
package com.bytedance.ies.xbridge.storage.bridge;

import android.content.Context;

import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.model.params.XDefaultParamModel;
import com.bytedance.ies.xbridge.storage.base.AbsXGetStorageInfoMethod;
import com.bytedance.ies.xbridge.storage.model.XGetStorageInfoMethodResultModel;
import com.bytedance.ies.xbridge.storage.utils.NativeProviderFactory;

public class XGetStorageInfoMethod extends AbsXGetStorageInfoMethod {
    @Override
    public void handle(XDefaultParamModel params, XGetStorageInfoCallback callback, XBridgePlatformType type) {
        Context context = provideContext(Context.class);
        if (context == null) {
            callback.onFailure(0, "no context");
            return;
        }
        XGetStorageInfoMethodResultModel result = new XGetStorageInfoMethodResultModel();
        result.setKeys(NativeProviderFactory.providerNativeStorage(context).getBizStorageInfo(""));
        callback.onSuccess(result, "");
    }
}
