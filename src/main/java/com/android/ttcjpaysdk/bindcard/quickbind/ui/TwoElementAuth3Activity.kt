package com.android.ttcjpaysdk.bindcard.quickbind.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorAgreementDialog
import d.a.a.b.v.metasec.MetaSecReporter
import pay.sdk.core.base.ui.InterceptClickHelper
import pay.ui.dialog.LoadingDialogManager
import pay.sdk.core.bindcard.base.agreement.AgreementSource
import pay.sdk.core.bindcard.quickbind.action.ShowAuthorizeRunnable
import pay.sdk.core.bindcard.quickbind.action.StartVerifyAction

class TwoElementAuth3Activity : AppCompatActivity() {

    inner class AuthorizeAction : () -> Unit {
        override fun invoke() {
            val startVerify = StartVerifyAction(this)
            val busiAuthorizeInfo = authResponse.busi_authorize_info
            // Both the server flag and the local flag must be set; otherwise verification starts
            // directly with the same 300 ms delay.
            if (busiAuthorizeInfo.is_need_authorize && renlaTixData.isNeedShowAuth) {
                // Mark the authorization as a one-step two-element identity check
                busiAuthorizeInfo.needIdentify = 1
                // These fields are overwritten in place on the response object, so later readers
                // of authResponse see the one-step two-element values.
                busiAuthorizeInfo.hasPass = 0
                busiAuthorizeInfo.showOneStep = 0
                busiAuthorizeInfo.isOneStep = 1
                busiAuthorizeInfo.authType = "two_elements"
                // Posted on the main looper so the authorization UI is shown from the UI thread,
                // 300 ms later, whichever thread calls this.
                Handler(Looper.getMainLooper()).postDelayed(ShowAuthorizeRunnable(this, startVerify), 300L)
            } else {
                startVerify.invoke(300L)
            }
        }
    }

    class DelayedRunnable(private val action: () -> Unit) : Runnable {
        override fun run() {
            // Loading is hidden before the action runs, so any dialog or screen the action opens
            // is not covered by the spinner.
            LoadingDialogManager.hideLoading()
            action.invoke()
        }
    }

    inner class VerifyButtonListener : InterceptClickHelper.Listener {

        // Called when the verify click is held back because the agreement is not accepted yet
        override fun onIntercept(view: View?) {
            // Unlike the other variants, this one has no toast style; an interception always opens
            // the agreement dialog.
            onVerifyClickIntercepted()
            // Type and source are set on the dialog class before newInstance, so they must come
            // first for this instance to pick them up.
            GaltaNorAgreementDialog.setType(GaltaNorAgreementDialog.Type.AN_AGREEMENT)
            GaltaNorAgreementDialog.setSource(AgreementSource.Type.TWO_ELEMENTS)
            GaltaNorAgreementDialog.newInstance(
                { textView: TextView, agreementClick ->
                    bindAgreementText(null, textView, agreementClick)
                },
                object : GaltaNorAgreementDialog.OnActionListener {
                    override fun onCancel(dialog: GaltaNorAgreementDialog) {
                        dialog.dismiss()
                    }

                    override fun onConfirm(dialog: GaltaNorAgreementDialog) {
                        dialog.dismiss()
                        // The box is ticked before the replay so needIntercept returns false and
                        // the click goes through.
                        agreementWrapper.setChecked(true)
                        // Resume the original verify click once the agreement is accepted
                        verifyTwoElementBtn.takeIf { it.isEnabled }?.callOnClick()
                    }
                }
            ).show(supportFragmentManager.beginTransaction(), "agreementDialog")
        }

        /**
         * A null agreementConfig counts as no checkbox needed, so the click is not intercepted.
         */
        override fun needIntercept(view: View?): Boolean =
            agreementConfig?.isNeedCheckBox == true && !agreementWrapper.isChecked()
    }

    object ValidationLogger : (View) -> Unit {
        override fun invoke(view: View) {
            MetaSecReporter.report("caijing_two_elements_validation")
        }
    }
}
