/*
 * Serves "app.getStorageInfo" with PROTECT access by delegating each call to one
 * XGetStorageInfoMethod held for the life of this object.
 */
package app.dalnelio.methods

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.params.XDefaultParamModel
import com.bytedance.ies.xbridge.storage.base.AbsXGetStorageInfoMethod
import com.bytedance.ies.xbridge.storage.bridge.XGetStorageInfoMethod

class StorageInfoMethod : AbsXGetStorageInfoMethod() {

    override val name: String = "app.getStorageInfo"
    override val access: Access = Access.PROTECT
    private val storageInfoMethod:XGetStorageInfoMethod = XGetStorageInfoMethod()
    override fun handle(
        params: XDefaultParamModel,
        callback: XGetStorageInfoCallback,
        type: XBridgePlatformType
    ) {
        // The provider factory is copied onto the delegate on every call, before handle runs, so
        // the delegate resolves context through this method's current providers.
        storageInfoMethod.setProviderFactory(getContextProviderFactory())
        storageInfoMethod.handle(params,callback, type)
    }
}
