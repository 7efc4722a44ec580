// Stand-in for the xbridge SDK's x.removeStorageItem: deletes a page storage item (native storage stand-in).
package com.bytedance.ies.xbridge.storage.bridge;

import android.content.Context;

import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.storage.base.AbsXRemoveStorageItemMethod;
import com.bytedance.ies.xbridge.storage.model.XRemoveStorageItemMethodParamModel;
import com.bytedance.ies.xbridge.storage.utils.NativeProviderFactory;

public class XRemoveStorageItemMethod extends AbsXRemoveStorageItemMethod {
    @Override
    public void handle(XRemoveStorageItemMethodParamModel params, XRemoveStorageItemCallback callback, XBridgePlatformType type) {
        Context context = provideContext(Context.class);
        if (context == null) {
            callback.onFailure(-3, "");
            return;
        }
        String biz = params.getBiz() == null ? "" : params.getBiz();
        if (NativeProviderFactory.providerNativeStorage(context).removeBizStorageItem(biz, params.getKey())) {
            callback.onSuccess(new XDefaultResultModel(), "");
        } else {
            callback.onFailure(0, "key not found");
        }
    }
}
