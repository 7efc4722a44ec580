/*
 * Builds and sends analytics events for the face check flow. Each call starts from a copy of the
 * shared session info, adds the caller's params, the cached manager params and some fixed fields,
 * then hands the result to the event manager. The two helper methods fill fixed parameter sets and
 * pass them to the generic report. The click report also updates a saved flag, which later events
 * send as fail_before.
 */
package app.sybero.report

import android.content.Context
import app.tracking.GaltaNorCallBackCenter
import app.anim.CashierUtils
import app.face.agreement.FaceAgreementManager
import app.util.CJPayViewUtils
import org.json.JSONObject

object AgreementReporter {

    @JvmField
    var alivecheckStyle: Int = 0

    @JvmField
    var sessionInfo: JSONObject? = null

    /**
     * Keys are written in a set order, so a later source overwrites an earlier one for the same
     * key: first the caller map, then ulParamsCache, then alivecheck_style, scene and risk_source.
     */
    fun report(eventName: String, map: Map<String, String>?) {
        val ext = if (sessionInfo == null) {
            JSONObject()
        } else {
            // The session info is reparsed from its string form, so the puts below never change
            // sessionInfo itself.
            JSONObject(sessionInfo.toString())
        }
        map?.let {
            for (key in map.keys) {
                ext.put(key, map[key])
            }
        }
        FaceAgreementManager.ulParamsCache?.let {
            for (key in it.keys) {
                ext.put(key, it[key])
            }
        }
        CJPayViewUtils.putValue(ext, "alivecheck_style", alivecheckStyle)
        if (eventName == "wallet_alivecheck_result" ||
            eventName == "wallet_alivecheck_fail_pop" ||
            eventName == "wallet_alivecheck_fail_pop_click"
        ) {
            val scene = FaceAgreementManager.currentTicket?.face_scene
            CJPayViewUtils.putValue(ext, "alivecheck_scene", scene)
        }
        val source = FaceAgreementManager.clientSource
        // These three client source codes get a fixed risk_source label; any other value,
        // including the default 0, falls back to logSource.
        if (source == 1005 || source == 1006 || source == 1007) {
            CJPayViewUtils.putValue(ext, "risk_source", "云闪付")
        } else {
            CJPayViewUtils.putValue(ext, "risk_source", FaceAgreementManager.logSource)
        }
        GaltaNorCallBackCenter.getEventManager().sendEvent(eventName, ext)
    }

    fun reportCheckResult(context: Context, type: String, result: String, failCode: String, failReason: String) {
        val params = hashMapOf(
            Pair("alivecheck_type", type),
            Pair("enter_from", if (FaceAgreementManager.agreementPending) "1" else "2"),
            Pair("fail_before", CashierUtils.getSharedString("ttcjpay_sp_key_face_check_failed", "0")!!),
            Pair("url", "tp.cashdesk.trade_confirm"),
            Pair("fail_code", failCode),
            Pair("fail_reason", failReason),
            Pair("result", result)
        )
        report("wallet_alivecheck_result", params)
    }

    fun report(context: Context, isSigned: Boolean, type: String) {
        val params = hashMapOf(
            Pair("alivecheck_type", if (isSigned) "1" else "0"),
            Pair("enter_from", if (FaceAgreementManager.agreementPending) "1" else "2"),
            Pair("fail_before", CashierUtils.getSharedString("ttcjpay_sp_key_face_check_failed", "0")!!),
            Pair("button_type", type)
        )
        report("wallet_alivecheck_fail_pop_click", params)
        // The flag is saved after the event is sent, so this click still reports the earlier
        // fail_before value and every later event reports 1.
        CashierUtils.saveSharedString("ttcjpay_sp_key_face_check_failed", "1")
    }
}
