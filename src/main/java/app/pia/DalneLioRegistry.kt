/*
 * Registers an XBridge method class with PIA under the name of a freshly created instance.
 */
package app.pia

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.lynx.hybrid.webkit.pia.PiaHelper
import com.bytedance.pia.core.api.bridge.PiaMethod

object DalneLioRegistry {
    fun registerDalneLio(c: Class<out XBridgeMethod>) {
        // Any failure, such as a class without an accessible no-arg constructor, is only logged,
        // and the method is left unregistered.
        kotlin.runCatching {
            val method = c.newInstance()
            PiaHelper.registerMethod(PiaMethod(method.name, DalneLioMethodFactory(method)))
        }
            .onFailure {
                Logger.d("PiaManager", "registerDalneLio error:", it)
            }
    }
}
