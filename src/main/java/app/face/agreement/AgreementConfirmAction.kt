/*
 * Runs when the user confirms the face agreement dialog. It dismisses the dialog and picks a
 * ticket handler from the ticket's live route, which it then hands the activity and ticket. It
 * then stores consent in default shared preferences under a per-uid key, may post a login event,
 * and reports two click events. The stored key string is the same one
 * FaceAgreementManager.handleTicket checks to skip the dialog for showStyle "1".
 */
package app.face.agreement

import android.app.Activity
import android.preference.PreferenceManager
import app.eventbus.EventBus
import app.sybero.request.FaceCheckParams
import app.face.bean.FaceTicketResponse
import app.sybero.report.AgreementReporter
import app.pay.event.LoginEvent2
import app.tracking.HostInfo
import app.util.CJPayViewUtils as GaltaNorViewUtils
import com.android.ttcjpaysdk.sybero.view.GaltaNorFaceAgreementDialog
/**
 * Implemented as a function type so AgreementDialogListener can call it at once or pass it to the
 * signing request's ResponseCallback2.
 */
class AgreementConfirmAction(
    private val dialog: GaltaNorFaceAgreementDialog,
    private val ticketResponse: FaceTicketResponse,
    private val activity: Activity,
    private val faceParams: FaceCheckParams
) : () -> Unit {
    override fun invoke() {
        GaltaNorViewUtils.dismissDialog(dialog)
        // Any route other than the two listed strings goes to ErrorTicketHandler.
        val handler = when (ticketResponse.live_route) {
            "KSKJFIA" -> H5TicketHandler()
            "AILABFIA" -> WebSybeRoTicketHandler()
            else -> ErrorTicketHandler()
        }
        handler.handleTicket(activity, ticketResponse)

        // 阅读并同意后，设置sp，下次不再弹框
        val key = "cj_pay_sp_key_show_face_protocol_dialog" + faceParams.uid
        val context = HostInfo.applicationContext
        // With no application context the consent flag is not stored, so the dialog can appear
        // again next time.
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, 1).apply()
        }
        // Style "1" is the style whose dialog the stored flag suppresses; every other style posts
        // LoginEvent2 here.
        if (faceParams.showStyle != "1") {
            EventBus.post(LoginEvent2())
        }

        val face_scene = ticketResponse.face_scene
        // Type is "1" when the ticket has a source and "0" otherwise; the close and
        // rejected-confirm reports derive it the same way.
        val alivecheck_type = if (ticketResponse.hasSrc()) "1" else "0"

        // button_type "1" marks confirm; the close path in AgreementDialogListener reports "0" for
        // the same event.
        AgreementReporter.report("wallet_alivecheck_safetyassurace_click", mapOf(
            Pair("button_type", "1"),
            Pair("alivecheck_scene", face_scene),
            Pair("alivecheck_type", alivecheck_type)
        ))
        // Always "1" here because this runs only after the agreement check passed; the rejected
        // path reports "0".
        val agreement_state = "1"
        AgreementReporter.report("wallet_alivecheck_firstasignment_guide_next_click", mapOf(
            Pair("agreement_state", agreement_state),
            Pair("alivecheck_scene", face_scene),
            Pair("alivecheck_type", alivecheck_type)
        ))
    }
}
