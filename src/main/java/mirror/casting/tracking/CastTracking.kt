package mirror.casting.tracking

import android.os.SystemClock
import app.bridge.tracking.EventReporter
import telnoto.permission.PermissionCheckModel

/**
 * Tracking of the phone-to-headset mirror: where the page was entered from, when each phase began,
 * and the events of the init, cast and permission steps.
 */
object CastTracking {
    @JvmField var enterFrom: String = "else"
    @JvmField var pageEnterTime: Long = 0L
    @JvmField var helpPageEnterTime: Long = 0L
    @JvmField var startTime: Long = 0L
    @JvmField var waitStartTime: Long = 0L
    @JvmField var castStartTime: Long = 0L

    val currentEnterFrom: String get() = enterFrom

    /** A new visit of the mirror page: its source and the time it began. */
    fun setEnterFrom(from: String) {
        enterFrom = from
        pageEnterTime = SystemClock.uptimeMillis()
    }

    fun trackInitResult(result: String, code: String) {
        EventReporter.report("mirror_sdk_init", mapOf("result" to result, "error_code" to code))
    }

    fun trackCastEnd(reason: String, code: String) {
        val stay = if (castStartTime > 0) SystemClock.uptimeMillis() - castStartTime else 0L
        EventReporter.report("end_mirror_screen", mapOf("end_reason" to reason, "error_code" to code, "duration" to stay, "enter_from" to enterFrom))
    }

    fun trackCastError(code: String) {
        EventReporter.report("mirror_screen_error", mapOf("error_code" to code, "enter_from" to enterFrom))
    }

    fun trackAction(action: String) {
        EventReporter.report("click_permission_page_button", mapOf("action" to action, "enter_from" to enterFrom))
    }

    fun trackPermission(item: PermissionCheckModel, scope: String) {
        EventReporter.report("permission_request_result", mapOf("permission" to item.targetPermission.getRawPermission(), "scope" to scope, "result" to if (item.granted) "on" else "off"))
    }

    fun reportAccessibilityClick(action: String) {
        EventReporter.report("click_ancillary_service_page_button", mapOf("action" to action, "enter_from" to enterFrom))
    }

    fun reportGuideClick() {
        helpPageEnterTime = SystemClock.uptimeMillis()
        EventReporter.report("click_help_page", mapOf("enter_from" to enterFrom))
    }
}
