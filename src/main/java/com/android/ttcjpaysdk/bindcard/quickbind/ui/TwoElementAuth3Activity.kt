/*
 * Groups standalone callbacks for the name-and-ID page; each one holds the page passed in and
 * works on its fields instead of being an inner class. AuthorizeAction either sets up a one-step
 * two-element authorization and posts that step 300 ms later, or starts verification at once.
 * DelayedRunnable closes the loading dialog before it runs its action. The verify listener gates
 * the button click on the agreement checkbox, and once the user agrees in the dialog it ticks the
 * box and replays the click.
 */
package com.android.ttcjpaysdk.bindcard.quickbind.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorAgreementDialog
import d.a.a.b.v.metasec.MetaSecReporter
import app.anim.ClickDebouncer
import pay.ui.dialog.LoadingDialogManager
import pay.sdk.core.bindcard.base.agreement.AgreementSource
import app.bindcard.renlatix.listener.RealNameAuthRunnable as ShowAuthorizeRunnable
import app.bindcard.renlatix.listener.FocusDelayLambda
import com.android.ttcjpaysdk.bindcard.renlatix.ui.TwoElementAuth3Activity as TwoElementAuthPage

/** Pieces of the quick-bind name and ID page of a chosen card type (TwoElementAuthPage), each given that page. */
class TwoElementAuth3Activity {

    class AuthorizeAction(val activity: TwoElementAuthPage) : () -> Unit {
        override fun invoke() {
            // The verify step is built once and used on both branches, so the authorization path
            // and the direct path end in the same step.
            val startVerify = FocusDelayLambda(this)
            val busiAuthorizeInfo = activity.orderData.busi_authorize_info
            // Both the order's authorize flag and the page's show-auth flag must be true;
            // otherwise no field of busiAuthorizeInfo is changed.
            if (busiAuthorizeInfo.is_need_authorize && activity.renlaTixData.isNeedShowAuth) {
                // Mark the authorization as a one-step two-element identity check
                busiAuthorizeInfo.needIdentify = 1
                busiAuthorizeInfo.hasPass = 0
                busiAuthorizeInfo.showOneStep = 0
                busiAuthorizeInfo.isOneStep = 1
                busiAuthorizeInfo.authType = "two_elements"
                // Posted to the main looper, so the authorization step runs on the UI thread after
                // this call returns, with the fields above already set.
                Handler(Looper.getMainLooper()).postDelayed(ShowAuthorizeRunnable(this, startVerify), 300L)
            } else {
                // Without authorization, the verify step is called directly with 300, the same
                // figure used as the post delay above.
                startVerify.invoke(300L)
            }
        }
    }

    class DelayedRunnable(private val action: () -> Unit) : Runnable {
        override fun run() {
            // The loading dialog is cancelled first, so the action starts with no spinner over the
            // page.
            LoadingDialogManager.cancelLoading()
            action.invoke()
        }
    }

    class VerifyButtonListener(val activity: TwoElementAuthPage) : ClickDebouncer.Interceptor {

        // Called when the verify click is held back because the agreement is not accepted yet
        override fun onIntercept(view: View?) {
            // Inputs are cleared on every intercepted click, and no A/B check picks a toast here:
            // the dialog is always shown.
            activity.clearInputs()
            GaltaNorAgreementDialog.setScene(GaltaNorAgreementDialog.AgreementScene.AN_AGREEMENT)
            GaltaNorAgreementDialog.setAgreementSource(AgreementSource.Type.TWO_ELEMENTS)
            GaltaNorAgreementDialog.create(
                { textView: TextView, agreementClick ->
                    activity.createAgreementWrapper(null, textView, agreementClick)
                },
                object : GaltaNorAgreementDialog.AgreementActionListener {
                    override fun onDisagree(dialog: GaltaNorAgreementDialog) {
                        // Disagreeing only closes the dialog, so the next click is held back
                        // again.
                        dialog.dismiss()
                    }

                    override fun onAgree(dialog: GaltaNorAgreementDialog) {
                        dialog.dismiss()
                        // The box is ticked before the replay, so shouldIntercept returns false
                        // and the replayed click is not held back again.
                        activity.agreementWrapper.setProtocolChecked(true)
                        // Resume the original verify click once the agreement is accepted
                        activity.verifyTwoElementBtn.takeIf { it.isEnabled }?.callOnClick()
                    }
                }
            ).show(activity.supportFragmentManager.beginTransaction(), "agreementDialog")
        }

        override fun shouldIntercept(view: View?): Boolean =
            activity.agreementCheckInfo?.isNeedCheckBox() == true && !activity.agreementWrapper.isProtocolChecked()
    }

    object ValidationLogger : (View) -> Unit {
        override fun invoke(view: View) {
            // The same fixed event is sent on every call.
            MetaSecReporter.report("caijing_two_elements_validation")
        }
    }
}
