package app.utils

import com.facebook.react.ReactApplication
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.bytedance.mpaas.app.LaunchApplication

/**
 * Sends [data] to every React Native page as the global event [name]. Nothing is sent while the
 * React Native host has not started (no page has been opened yet).
 */
fun sendEventGlobal(name: String, data: Any?) {
    val host = (LaunchApplication.sApplication as? ReactApplication)?.reactNativeHost ?: return
    if (!host.hasInstance()) return
    host.reactInstanceManager.currentReactContext
        ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        ?.emit(name, data)
}
