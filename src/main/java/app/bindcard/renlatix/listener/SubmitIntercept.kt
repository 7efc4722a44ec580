/*
 * Click interceptor for the submit step. While an agreement is required but unchecked, it opens
 * the agreement dialog instead of continuing. Agreeing checks the box and replays the next-step
 * click, so the flow resumes without a second tap.
 */
package app.bindcard.renlatix.listener

import android.view.View
import pay.sdk.core.bindcard.base.agreement.AgreementSource
import app.anim.ClickDebouncer
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorAgreementDialog
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity as SelectBankCardType2Activity

class SubmitIntercept : ClickDebouncer.ClickInterceptor {
    private val activity: SelectBankCardType2Activity

    constructor(activity: SelectBankCardType2Activity) {
        this.activity = activity
    }

    override fun onClick(v: View?) {
        GaltaNorAgreementDialog.run {
            // Silent-auth sessions get the two-agreements-continue scene; all others get the
            // single-agreement scene.
            setScene(if (activity.silentAuthStatus)
                GaltaNorAgreementDialog.AgreementScene.TWO_AGREEMENTS_CONTINUE else GaltaNorAgreementDialog.AgreementScene.AN_AGREEMENT)
            setAgreementSource(AgreementSource.Type.SELECT_CARD_TYPE)
            // The dialog's agreement text view and click handling are built by the activity's
            // createAgreementWrapper, with null as its first argument.
            create({ agreementTextView, agreementClick ->
                SelectBankCardType2Activity.ZERO_VALUE
                activity.createAgreementWrapper(
                    null,
                    agreementTextView,
                    agreementClick
                )
            }, object : GaltaNorAgreementDialog.AgreementActionListener {
                override fun onDisagree(dialog: GaltaNorAgreementDialog) {
                    dialog.dismiss()
                }

                override fun onAgree(dialog: GaltaNorAgreementDialog) {
                    dialog.dismiss()
                    activity.agreementWrapper.setChecked(true)
                    // The replayed click fires only if the next-step button is enabled. A disabled
                    // button leaves the agreement checked and the flow where it is.
                    activity.nextStepBtn.run {
                        if (isEnabled) this else null
                    }?.callOnClick()
                }

            })
        }.show(activity.supportFragmentManager.beginTransaction(), "agreementDialog")
    }

    /**
     * Once the box is checked this returns false, so the replayed click passes this check.
     */
    override fun shouldIntercept(v: View?): Boolean {
        return activity.agreementRequired && !activity.agreementWrapper.isChecked()
    }

}
