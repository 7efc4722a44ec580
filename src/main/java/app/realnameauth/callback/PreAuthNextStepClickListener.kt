/*
 * Handles the next-step action of the agreement view. If the user already agreed, it reports
 * success at once. Otherwise it either shows a toast or opens an agreement dialog whose agree
 * button ticks the box and presses next again. Which of these happens depends on an experiment
 * value and on whether the dialog service and the dialog are available. The dialog reuses the view
 * to lay out the protocol groups held in the PreAuthInfo.
 */
package app.realnameauth.callback

import androidx.fragment.app.DialogFragment
import app.anim.ToastUtils2
import app.auth.agreement.AuthAgreementView
import app.auth.model.PreAuthInfo
import app.experiment.ABTestManager
import app.realnameauth.tracking.AuthTracker
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import com.android.ttcjpaysdk.base.auth.fragment.GaltaNorRealNameAuthFragment
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayAgreementDialogService
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback
import com.quasavex.assistantphone.R

class PreAuthNextStepClickListener(
    private val authInfo: PreAuthInfo,
    private val agreementType: Int,
    private val presenter: AuthAgreementView,
    private val fragment: GaltaNorRealNameAuthFragment,
    label: String
) :
        AuthAgreementView.NextStepListener {

    override fun onNextStep(showTip: Boolean) {
        // The view asks for the tip when the box is in use and not ticked; otherwise the user agreed.
        if (!showTip) {
            // Loading is switched on before the fragment finishes, and only then is the success
            // result sent. No request is made on this path.
            presenter.setLoading(true)
            AuthTracker.reportButtonClick(1)
            GaltaNorRealNameAuthFragment.finishAuth(fragment, false, false, 2)
            CJPayRealNameAuthService.getISignCallBack()?.onAuthResult(TTCJPayRealNameAuthCallback.AuthResult.AUTH_SUCCESS)
            return
        }




        // When the experiment value is "0", the user only gets a toast asking them to read and
        // agree. Any other value falls through to the dialog.
        when (ABTestManager.bindcardSafety.getValue(true)) {
            "0" -> {
                ToastUtils2.showToast(presenter.context,presenter.context.resources.getString(R.string.cj_pay_read_and_agree_protocol))
                return
            }
        }

        val agreementDialogService = GaltaNorServiceManager.getInstance().getIService(ICJPayAgreementDialogService::class.java)
        if (agreementDialogService != null) {
            // The lambda lets the dialog fill its agreement text view by calling back into the
            // view's protocol-group setup, passing the dialog's click callback along.
            val authAgreementDialog = agreementDialogService.getAgreementDialog(agreementType, true, { tvAgreement, clickCallback ->
                presenter.setupProtocolGroups(authInfo.protocol_group_contents, tvAgreement, clickCallback)
            }, object : ICJPayAgreementDialogService.IBtnAction {
                // The order matters. The box must be ticked before the click is replayed, so that
                // the next pass takes the agreed path. If nextButton is null, the box is ticked
                // but nothing is clicked.
                override fun agree(dialog: DialogFragment) {
                    dialog.dismiss()
                    presenter.updateAgreementChecked(true)
                    presenter.nextButton?.performClick()
                }

                // Disagreeing only closes the dialog and leaves the box unticked.
                override fun disagree(dialog: DialogFragment) {
                    dialog.dismiss()
                }
            })
            if (authAgreementDialog != null) {
                authAgreementDialog.show(fragment.parentFragmentManager.beginTransaction(), "agreementDialog")
            } else {
                ToastUtils2.showToast(presenter.context,presenter.context.resources.getString(R.string.cj_pay_read_and_agree_protocol))
            }
        } else {
            ToastUtils2.showToast(presenter.context,presenter.context.resources.getString(R.string.cj_pay_read_and_agree_protocol))
        }
    }
}
