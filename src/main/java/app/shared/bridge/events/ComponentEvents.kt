package app.shared.bridge.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * Tells the React Native component [componentId] that it became visible or hidden.
 */
fun ReactContext.sendComponentVisibleEvent(visible: Boolean, componentId: String?) {
    val params = Arguments.createMap().apply {
        putBoolean("visible", visible)
        putString("componentId", componentId)
    }
    getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("componentVisibleChange", params)
}
