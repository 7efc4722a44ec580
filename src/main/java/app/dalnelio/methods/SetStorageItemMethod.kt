/*
 * Exposes storage writes under the protected name "app.setStorageItem" by forwarding each call to
 * one XSetStorageItemMethod delegate, which replies on the given callback.
 */
package app.dalnelio.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.storage.base.AbsXSetStorageItemMethod
import com.bytedance.ies.xbridge.storage.bridge.XSetStorageItemMethod
import com.bytedance.ies.xbridge.storage.model.XSetStorageItemMethodParamModel

class SetStorageItemMethod : AbsXSetStorageItemMethod() {
    private val setItemMethod = XSetStorageItemMethod()

    private val methodName = "app.setStorageItem"

    override val name: String get() = methodName

    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT

    override fun handle(
        params: XSetStorageItemMethodParamModel,
        callback: XSetStorageItemCallback,
        type: XBridgePlatformType,
    ) {
        // The providers are handed over on every call, before handle, so the delegate uses the
        // factory this method holds at call time.
        setItemMethod.setProviderFactory(contextProviderFactory)
        setItemMethod.handle(params, callback, type)
    }
}
