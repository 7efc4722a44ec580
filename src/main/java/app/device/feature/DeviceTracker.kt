/*
 * Reports device feature analytics: entering a feature, clicking it, and the time spent in it.
 * trackEnterFunction sends enter_function and stores the feature name, source page and an uptime
 * timestamp in three shared fields. The next onPageResume turns that stored state into a single
 * stay_function event and then clears it. Clicks are reported on their own and touch no state.
 */
package app.device.feature

import android.os.SystemClock
import app.bridge.tracking.EventTracker
import app.media.util.PermissionUtils
import com.bytedance.android.standard.tools.logging.Logger
import telnoto.permission.PermissionType

class DeviceTracker : EventTracker() {

    /**
     * Uptime in milliseconds when the pending feature was entered; it is reset to 0 once its stay
     * is reported.
     */
    private var enterTime: Long = 0
    private var fromPage: String = ""
    private var functionName: String = ""

    enum class Page(val value: String) {
        MineTab("mine_tab"),
        MyDevice("my_device")
    }

    @Suppress("unused")
    override fun provideValue(context: Map<Class<*>, Any>, key: String): Any? {
        return null
    }

    /**
     * 进入功能
     *
     * @param funcName 功能名称
     * @param fromPage 来源页面
     * @param online 是否在线
     */
    fun trackEnterFunction(funcName: String, fromPage: Page, online: Boolean) {
        val mutableArgs: MutableMap<String, Any> = mutableMapOf(
            "function_name" to funcName,
            "from_page" to fromPage.value,
            "online_status" to if (online) "online" else "offline"
        )

        // Only the feature whose value is "mirror_screen" also reports whether the audio and
        // system notification permissions are all granted, as "on" or "off".
        if (funcName == FeatureType.TelnoTo.value) {
            mutableArgs["audio_permission"] =
                if (PermissionUtils.helper.hasAllPermissions(PermissionType.AUDIO.getRawPermission())) "on" else "off"
            mutableArgs["system_notification_permission"] =
                if (PermissionUtils.helper.hasAllPermissions(PermissionType.NOTIFICATION.getRawPermission())) "on" else "off"
        }

        track("enter_function", extras = mutableArgs)

        // Stored after the event is sent. A second enter before any resume overwrites the pending
        // feature, so only the latest one gets a stay event.
        enterTime = SystemClock.uptimeMillis()
        this.functionName = funcName
        this.fromPage = fromPage.value
    }

    /**
     * 点击功能
     *
     * @param funcName 功能名称
     * @param fromPage 来源页面
     * @param online 是否在线
     */
    fun trackClickFunction(funcName: String, fromPage: Page, online: Boolean) {
        track(
            "click_function", extras = mapOf(
                "function_name" to funcName,
                "from_page" to fromPage.value,
                "online_status" to if (online) "online" else "offline"
            )
        )
    }

    /**
     * 页面恢复
     *
     */
    fun onPageResume(online: Boolean) {
        Logger.d("DevicePageTracker", "onPageResume: ")
        // A blank name means no enter is pending, so resuming without a prior enter, or twice in a
        // row, sends nothing.
        if (!functionName.isBlank()) {
            // stay_time is the uptime since enter: entering at 10000 and resuming at 13500 reports
            // 3500. Uptime does not advance during deep sleep.
            track(
                "stay_function", extras = mapOf(
                    "function_name" to functionName,
                    "from_page" to fromPage,
                    "online_status" to if (online) "online" else "offline",
                    "stay_time" to SystemClock.uptimeMillis() - enterTime
                )
            )
            enterTime = 0
            functionName = ""
            fromPage = ""
        }
    }
}
