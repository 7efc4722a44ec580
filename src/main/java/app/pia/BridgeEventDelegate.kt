/*
 * Forwards JS events raised by a bridge method to the PIA bridge, which is held weakly so events
 * sent after it is collected are dropped.
 */
package app.pia

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.pia.core.api.bridge.IPiaBridge
import java.lang.ref.WeakReference

class BridgeEventDelegate(val bridgeRef: WeakReference<IPiaBridge>) :
    XBridgeMethod.JsEventDelegate {
    override fun sendJsEvent(eventName: String, data: XReadableMap?) {
        bridgeRef.get()?.send(eventName, data?.toMap())
    }
}
