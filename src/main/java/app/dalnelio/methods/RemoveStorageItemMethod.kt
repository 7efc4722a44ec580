package app.dalnelio.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.storage.base.AbsXRemoveStorageItemMethod
import com.bytedance.ies.xbridge.storage.bridge.XRemoveStorageItemMethod
import com.bytedance.ies.xbridge.storage.model.XRemoveStorageItemMethodParamModel

class RemoveStorageItemMethod : AbsXRemoveStorageItemMethod() {
    private val removeItemMethod = XRemoveStorageItemMethod()

    private val methodName = "app.removeStorageItem"
    override fun getName(): String {
        return methodName
    }

    override fun getAccess(): XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun handle(
        params: XRemoveStorageItemMethodParamModel,
        callback: XRemoveStorageItemCallback,
        type: XBridgePlatformType,
    ) {
        removeItemMethod.setProviderFactory(contextProviderFactory)
        removeItemMethod.handle(params, callback, type)
    }
}
