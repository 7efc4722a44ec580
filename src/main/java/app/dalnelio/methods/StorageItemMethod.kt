/*
 * Serves "app.getStorageItem" with PROTECT access by passing the parsed parameters, callback and
 * platform type unchanged to a private XGetStorageItemMethod.
 */
package app.dalnelio.methods

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.storage.base.AbsXGetStorageItemMethod
import com.bytedance.ies.xbridge.storage.bridge.XGetStorageItemMethod
import com.bytedance.ies.xbridge.storage.model.XGetStorageItemMethodParamModel

class StorageItemMethod : AbsXGetStorageItemMethod() {

    override val name: String = "app.getStorageItem"
    override val access: Access = Access.PROTECT
    private val storageItemMethod : XGetStorageItemMethod = XGetStorageItemMethod()

    override fun handle(
        params: XGetStorageItemMethodParamModel,
        callback: XGetStorageItemCallback,
        type: XBridgePlatformType
    ) {
        // The factory is set on each call before delegating, so the delegate uses the same
        // providers as this method even if they changed since the previous call.
        storageItemMethod.setProviderFactory(this.getContextProviderFactory())
        storageItemMethod.handle(params,callback,type)
    }
}
