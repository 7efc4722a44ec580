package app.bridge.method

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optInt

/**
 * Vibrates the phone for the page; duration in ms, 15 ms when not given.
 */
class VibrateMethod : XCoreBridgeMethod() {
    override val name: String get() = "app.vibrate"
    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val duration = params.optInt("duration", 15)
        val vibrator = provideContext(Context::class.java)?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (vibrator == null || !vibrator.hasVibrator() || duration <= 0) {
            onFailure(callback, 0, "can't vibrate")
            return
        }
        vibrator.vibrate(VibrationEffect.createOneShot(duration.toLong(), VibrationEffect.DEFAULT_AMPLITUDE))
        onSuccess(callback, mapOf("duration" to duration))
    }
}
