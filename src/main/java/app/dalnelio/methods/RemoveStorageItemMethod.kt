/*
 * Exposes storage item removal under the protected name "app.removeStorageItem" by delegating to a
 * stock XRemoveStorageItemMethod. Each call first hands the delegate this method's
 * contextProviderFactory. It then forwards params, callback and platform type unchanged, so the
 * delegate produces the reply.
 */
package app.dalnelio.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.storage.base.AbsXRemoveStorageItemMethod
import com.bytedance.ies.xbridge.storage.bridge.XRemoveStorageItemMethod
import com.bytedance.ies.xbridge.storage.model.XRemoveStorageItemMethodParamModel

class RemoveStorageItemMethod : AbsXRemoveStorageItemMethod() {
    /**
     * A single delegate is created per instance and reused for every call.
     */
    private val removeItemMethod = XRemoveStorageItemMethod()

    private val methodName = "app.removeStorageItem"
    override val name: String get() = methodName

    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT

    override fun handle(
        params: XRemoveStorageItemMethodParamModel,
        callback: XRemoveStorageItemCallback,
        type: XBridgePlatformType,
    ) {
        // This has to run before handle so that the delegate resolves context from the same
        // providers as this method.
        removeItemMethod.setProviderFactory(contextProviderFactory)
        removeItemMethod.handle(params, callback, type)
    }
}
