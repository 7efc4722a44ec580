// Stand-in for the xbridge SDK's x.setStorageItem: writes a page storage item (native storage stand-in).
package com.bytedance.ies.xbridge.storage.bridge;

import android.content.Context;

import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.storage.base.AbsXSetStorageItemMethod;
import com.bytedance.ies.xbridge.storage.model.XSetStorageItemMethodParamModel;
import com.bytedance.ies.xbridge.storage.utils.NativeProviderFactory;

public class XSetStorageItemMethod extends AbsXSetStorageItemMethod {
    @Override
    public void handle(XSetStorageItemMethodParamModel params, XSetStorageItemCallback callback, XBridgePlatformType type) {
        Context context = provideContext(Context.class);
        if (context == null) {
            callback.onFailure(-3, "");
            return;
        }
        String biz = params.getBiz() == null ? "" : params.getBiz();
        NativeProviderFactory.providerNativeStorage(context).setBizStorageItem(biz, params.getKey(), params.getData());
        callback.onSuccess(new XDefaultResultModel(), "");
    }
}
