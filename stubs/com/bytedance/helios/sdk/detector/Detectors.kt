// Stand-in for the privacy SDK's detectors: which detector owns which guarded API, and what each does with an event.
package com.bytedance.helios.sdk.detector

import android.app.Service
import android.content.Intent
import com.bytedance.helios.api.consumer.EventHandler
import com.bytedance.helios.api.consumer.EventHandlerCenter
import com.bytedance.helios.api.consumer.Logger
import com.bytedance.helios.api.consumer.PrivacyEvent

/** Hands an event found by a detector to the host's report handlers. */
open class ReportingDetector(private val ids: IntArray) : ActionDetector() {
    override fun getInterestedActionIds(): IntArray = ids

    override fun onAction(privacyEvent: PrivacyEvent) {
        EventHandlerCenter.getInstance().dispatch(privacyEvent, EventHandler.STAGE_BEFORE_REPORT)
    }
}

/** Location reads. */
class LocationAction : ReportingDetector(actionIds) {
    companion object {
        @JvmField
        val actionIds = intArrayOf(100000, 100001, 100002, 100003, 100004, 100005)
    }
}

/** Content provider queries; the authority tells what is read. */
class ContentProviderAction : ReportingDetector(intArrayOf(240004, 240015, 240016)) {
    class ProviderBean(val authority: String, val permissionType: String)

    companion object {
        @JvmField
        val FOCUS_CONTENT_PROVIDERS: Map<String, ProviderBean> = listOf(
            ProviderBean("com.android.contacts", "contact"),
            ProviderBean("contacts", "contact"),
            ProviderBean("call_log", "call_log"),
            ProviderBean("sms", "sms"),
            ProviderBean("mms", "sms"),
            ProviderBean("com.android.calendar", "calendar"),
            ProviderBean("media", "storage"),
            ProviderBean("browser", "bookmark")
        ).associateBy { it.authority }
    }
}

/** Permission requests; each is reported once per permission type. */
class OneshotActionDetector : ReportingDetector(intArrayOf(102600, 102601, 102602, 102603))

/** Every other guarded API. */
class DefaultActionDetector : ReportingDetector(IntArray(0))

/** Services started without the app asking (e.g. by other apps). */
object AutoStartDetector {
    fun autoStartApiCalled(service: Service, intent: Intent?, flags: Int, startId: Int, callback: String) {
        Logger.i("Helios-AutoStart", "${service.javaClass.name}.$callback started by ${intent?.`package` ?: "?"} flags=$flags startId=$startId")
    }
}
