/*
 * Receives the face-liveness SDK result and turns it into EventBus traffic. A successful result
 * with non-empty SDK data becomes a FaceCheckEvent carrying the ticket, the data, the scene, and
 * the manager's client source and face scene. Anything else shows an error toast, posts
 * FlagEvent(false, 1) and reports an internal error with the SDK's message and code.
 */
package app.face.agreement

import android.app.Activity
import app.anim.ToastUtils2
import app.eventbus.EventBus
import app.sybero.report.AgreementReporter
import app.sybero.report.getErrorCode
import app.sybero.report.getErrorMsg
import app.sybero.report.getSdkData
import app.pay.event.FaceCheckEvent
import app.pay.event.FlagEvent
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayDoFaceLive
import com.quasavex.assistantphone.R
import org.json.JSONObject
import java.lang.ref.WeakReference

class SybeRoResultCallback(
    val activityRef: WeakReference<Activity>,
    val scene: String,
    val ticket: String?
) : TTCJPayDoFaceLive.TTCJPaySybeRoCallback {
    override fun onResult(jsonObject: JSONObject) {
        // The activity is held weakly and may be null here, in which case the fallback text and
        // the toast context are both null.
        val activity = activityRef.get()
        // Without a ticket given up front, the one returned by the SDK is used
        val resolvedTicket = ticket ?: jsonObject.optString("ticket")
        if (jsonObject.optBoolean("success") &&
            getSdkData(jsonObject).isNotEmpty()) {
            EventBus.post(FaceCheckEvent(resolvedTicket, getSdkData(jsonObject), "YOUR_CERT_APP_ID",
                scene, FaceAgreementManager.clientSource, FaceAgreementManager.currentTicket?.face_scene ?: ""))
        } else {
            // A non-empty SDK message is shown unless the code is "-9999", which falls back to the
            // server-error string; code "-1006" skips the toast but still posts and reports.
            val msg = if (getErrorMsg(jsonObject).isNotEmpty() &&
                getErrorCode(jsonObject) != "-9999") getErrorMsg(jsonObject)
            else activity?.getString(R.string.cj_pay_server_error_toast)
            if (getErrorCode(jsonObject) != "-1006") {
                ToastUtils2.showToast(activity?.applicationContext, msg)
            }
            EventBus.post(FlagEvent(false, 1))
            AgreementReporter.report("wallet_alivecheck_internal_error", mapOf(
                Pair("errorMsg", getErrorMsg(jsonObject)), Pair("errorCode", getErrorCode(jsonObject)),
            )
            )
        }
    }
}
