/*
 * Reports identity-verification events for the scan upload path. Each method starts from
 * buildOcrParams, fixes upload_type to "scan" and adds its own fields through
 * CJPayViewUtils.putJsonValue. It then sends the object under its own event name via
 * GaltaNorCallBackCenter's event manager, and report forwards to reportRdException.
 */
package app.ocr.track

import app.anim.CashierUtils as GaltaNorParamsUtils
import app.tracking.GaltaNorCallBackCenter
import app.util.CJPayViewUtils
/**
 * 身份验证相关事件上报
 */
class IdentityVerifyReporter : EventTracker {

    override fun report(tag: String, methodName: String, paramValue1: String?, paramValue2: String?, paramValue3: String?) {
        GaltaNorParamsUtils.reportRdException(tag, methodName, paramValue1, paramValue2, paramValue3)
    }

    fun trackVerificationClick(type: String) {
        val json = GaltaNorParamsUtils.buildOcrParams()
        CJPayViewUtils.putJsonValue(json, "upload_type", "scan")
        CJPayViewUtils.putJsonValue(json, "type", type)
        GaltaNorCallBackCenter.getEventManager().track("wallet_identified_verification_click", json)
    }

    /**
     * Submit event; errReason is nullable here, whereas trackVerificationUpload requires a
     * non-null reason.
     */
    fun trackVerificationSubmit(result: String, errReason: String?) {
        val json = GaltaNorParamsUtils.buildOcrParams()
        CJPayViewUtils.putJsonValue(json, "upload_type", "scan")
        CJPayViewUtils.putJsonValue(json, "result", result)
        CJPayViewUtils.putJsonValue(json, "err_reason", errReason)
        GaltaNorCallBackCenter.getEventManager().track("wallet_identified_verification_submit", json)
    }

    /**
     * Carries both the verification type and the outcome, combining the fields of the click and
     * submit events.
     */
    fun trackVerificationUpload(type: String, result: String, errReason: String) {
        val json = GaltaNorParamsUtils.buildOcrParams()
        CJPayViewUtils.putJsonValue(json, "upload_type", "scan")
        CJPayViewUtils.putJsonValue(json, "type", type)
        CJPayViewUtils.putJsonValue(json, "result", result)
        CJPayViewUtils.putJsonValue(json, "err_reason", errReason)
        GaltaNorCallBackCenter.getEventManager().track("wallet_identified_verification_upload_click", json)
    }
}
