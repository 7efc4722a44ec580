/*
 * Exposes a synchronous, public bridge call named app.checkUpdate that runs the subclass's
 * prepare() and then reports success without reading the bridge context.
 */
package app.bridge.download

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext

abstract class CheckUpdateBridgeMethod {

    abstract fun prepare()

    @BridgeMethod(value = "app.checkUpdate", privilege = "public", sync = "SYNC")
    open fun reportEvent(@BridgeContext bridgeContext: IBridgeContext): BridgeResult {
        // An exception thrown by prepare() escapes before any result is built, so success is
        // reported only after prepare() returns normally.
        prepare()
        return BridgeResult.createSuccessResult()
    }
}
