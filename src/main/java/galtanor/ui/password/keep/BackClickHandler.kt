/*
 * Handles a tap on the page's back icon. When the keep dialog is enabled and still showable, it
 * builds a keep dialog wired to KeepDialogListener, shows it and reports a pop-show event;
 * otherwise it leaves through FingerprintPasswordView.closeOnBack. keepDialogShowable is cleared
 * just before the dialog is shown, so a later back tap closes the page. A click-tracking event is
 * sent on both paths.
 */
package galtanor.ui.password.keep

import android.widget.ImageView
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog
import com.quasavex.assistantphone.R
import app.anim.CashierUtils
import app.verify.stats.CashierTracker
import app.tracking.GaltaNorCallBackCenter

class BackClickHandler(private val owner: FingerprintPasswordView) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        if (owner.isKeepDialogEnabled && owner.keepDialogShowable) {
            // With no context, no dialog is built, but the show event below is still sent and
            // keepDialogShowable stays true.
            owner.context?.let { ctx ->
                owner.keepDialog = GaltaNorKeepDialog(
                    ctx, R.style.CJ_Pay_Dialog_With_Layer).apply {
                    setTitleText(
                        ctx.resources?.getString(R.string.cj_pay_fingerprint_keep_dialog_title) ?: ""
                    )
                    setContent(
                        ctx.resources?.getString(R.string.cj_pay_fingerprint_keep_dialog_content_text) ?: ""
                    )
                    setSingleButtonText(
                        ctx.resources?.getString(R.string.cj_pay_fingerprint_keep_dialog_btn_text) ?: ""
                    )
                    listener = KeepDialogListener(owner)
                    if (!isShowing) {
                        owner.keepDialogShowable = false
                        show()
                    }
                }
            }
            val eventMap = hashMapOf(
                "is_discount" to 0
            )
            val params = CashierUtils.buildCommonParams(
                CashierTracker.merchantId, CashierTracker.appId)

            eventMap.forEach { key -> params.put(key.key, eventMap[key.key]) }
            GaltaNorCallBackCenter.getInstance()
                .onEvent("wallet_modify_password_keep_pop_show", params)
        } else {
            FingerprintPasswordView.closeOnBack(owner)
        }

        CashierTracker.trackEnableCheckPopClick(owner.pageId)
    }
}
