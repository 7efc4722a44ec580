/*
 * Stops a click on the select-card-type page when the activity requires an agreement that has not
 * been checked yet. shouldIntercept makes that decision. onIntercept then shows a toast or an
 * agreement dialog, depending on an experiment value. The dialog's scene and agreement source both
 * follow activity.silentAuthStatus. Agreeing in the dialog checks the agreement and replays the
 * next-step click, which is not stopped again because the checkbox is now set.
 */
package app.bindcard.renlatix.listener

import android.view.View
import app.anim.ClickDebouncer
import app.anim.ToastUtils2
import pay.sdk.core.bindcard.base.agreement.AgreementSource
import app.experiment.ABTestManager
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorAgreementDialog
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity
import com.quasavex.assistantphone.R

/**
 * 需要同意协议但尚未勾选时拦截下一步点击。
 * 拦截后按实验配置：值为 "0" 时仅提示阅读并同意协议，否则弹出协议弹窗；
 * 在弹窗中同意后勾选协议，并在下一步按钮可用时再次触发点击。
 */
class AgreementClickListener(private val activity: SelectBankCardTypeActivity) : ClickDebouncer.Interceptor {
    override fun onIntercept(view: View?) {
        // Only the exact string "0" picks the toast. Any other value, including an unexpected one,
        // opens the dialog.
        when (ABTestManager.agreementDialogSwitch.getValue(true)) {
            "0" -> ToastUtils2.showToast(activity, activity.resources.getString(R.string.cj_pay_read_and_agree_protocol))
            else -> {
                val builder = GaltaNorAgreementDialog
                // Scene and source are both set before create, and both depend on the same
                // silentAuthStatus flag: silent auth gets the two-agreement continue scene and the
                // silent source.
                builder.setScene(
                    if (activity.silentAuthStatus)
                        GaltaNorAgreementDialog.AgreementScene.TWO_AGREEMENTS_CONTINUE
                    else
                        GaltaNorAgreementDialog.AgreementScene.AN_AGREEMENT
                )
                builder.setAgreementSource(
                    if (activity.silentAuthStatus)
                        AgreementSource.Type.SILENT_SELECT_CARD_TYPE
                    else
                        AgreementSource.Type.SELECT_CARD_TYPE
                )
                builder.create(
                    { agreementTextView, agreementClick ->
                        activity.createAgreementWrapper(null, agreementTextView, agreementClick)
                    },
                    object : GaltaNorAgreementDialog.AgreementActionListener {
                        override fun onAgree(dialog: GaltaNorAgreementDialog) {
                            dialog.dismiss()
                            // The checkbox is set before the click is replayed, so shouldIntercept
                            // returns false and this interceptor does not stop the replayed click
                            // again.
                            activity.agreementWrapper.setChecked(true)
                            // The click is replayed only when the next-step button is enabled;
                            // otherwise the user has to press it again.
                            if (activity.nextStepBtn.isEnabled) activity.nextStepBtn.callOnClick()
                        }

                        override fun onDisagree(dialog: GaltaNorAgreementDialog) {
                            // Disagreeing only closes the dialog; the agreement stays unchecked,
                            // so the next click is stopped again.
                            dialog.dismiss()
                        }
                    }
                ).show(activity.supportFragmentManager.beginTransaction(), "agreementDialog")
            }
        }
    }

    override fun shouldIntercept(view: View?): Boolean {
        // Both conditions must hold: when no agreement is required, every click passes whatever
        // the checkbox state.
        return activity.agreementRequired && !activity.agreementWrapper.isChecked()
    }
}
