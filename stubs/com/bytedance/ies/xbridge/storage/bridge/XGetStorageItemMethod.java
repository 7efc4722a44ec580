// Stand-in for the xbridge SDK's x.getStorageItem: reads a page storage item (native storage stand-in).
package com.bytedance.ies.xbridge.storage.bridge;

import android.content.Context;

import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.storage.base.AbsXGetStorageItemMethod;
import com.bytedance.ies.xbridge.storage.model.XGetStorageItemMethodParamModel;
import com.bytedance.ies.xbridge.storage.model.XGetStorageItemMethodResultModel;
import com.bytedance.ies.xbridge.storage.utils.NativeProviderFactory;

public class XGetStorageItemMethod extends AbsXGetStorageItemMethod {
    @Override
    public void handle(XGetStorageItemMethodParamModel params, XGetStorageItemCallback callback, XBridgePlatformType type) {
        Context context = provideContext(Context.class);
        if (context == null) {
            callback.onFailure(-3, "");
            return;
        }
        String biz = params.getBiz() == null ? "" : params.getBiz();
        XGetStorageItemMethodResultModel result = new XGetStorageItemMethodResultModel();
        result.setData(NativeProviderFactory.providerNativeStorage(context).tryGetBizStorageItem(biz, params.getKey()));
        callback.onSuccess(result, "");
    }
}
