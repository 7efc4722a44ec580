package com.android.ttcjpaysdk.bindcard.quickbind.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorAgreementDialog
import com.quasavex.assistantphone.R
import d.a.a.b.v.metasec.MetaSecReporter
import pay.sdk.core.base.settings.abtest.ABTestConfig
import pay.sdk.core.base.ui.InterceptClickHelper
import pay.sdk.core.base.ui.ToastHelper
import pay.sdk.core.base.util.helper.CustomerServiceLogger
import pay.sdk.core.bindcard.base.agreement.AgreementSource
import pay.sdk.core.bindcard.base.bean.TwoElementsVerifyResponse

class TwoElementAuthActivity : AppCompatActivity() {

    inner class VerifyButtonListener : InterceptClickHelper.Listener {

        // Called when the verify click is held back because the agreement is not accepted yet
        override fun onIntercept(view: View?) {
            // The interception hook runs before the style check, so it fires whether a toast or a
            // dialog follows.
            onVerifyClickIntercepted()
            // Style "0" only shows a toast and leaves the click dropped; any other value opens the
            // agreement dialog.
            when (ABTestConfig.agreementDialogStyle.value(true)) {
                "0" -> ToastHelper.show(
                    this@TwoElementAuthActivity,
                    resources.getString(R.string.cj_pay_read_and_agree_protocol)
                )
                else -> {
                    // Type and source are set on the dialog class before newInstance, so they must
                    // come first for this instance to pick them up.
                    GaltaNorAgreementDialog.setType(GaltaNorAgreementDialog.Type.AN_AGREEMENT)
                    GaltaNorAgreementDialog.setSource(AgreementSource.Type.TWO_ELEMENTS)
                    GaltaNorAgreementDialog.newInstance(
                        { agreementTextView: TextView, agreementClick ->
                            bindAgreementText(null, agreementTextView, agreementClick)
                        },
                        object : GaltaNorAgreementDialog.OnActionListener {
                            override fun onCancel(dialog: GaltaNorAgreementDialog) {
                                dialog.dismiss()
                            }

                            override fun onConfirm(dialog: GaltaNorAgreementDialog) {
                                dialog.dismiss()
                                // The box is ticked before the replay so the replayed click passes
                                // needIntercept.
                                agreementWrapper.setChecked(true)
                                // Resume the original verify click once the agreement is accepted
                                verifyTwoElementBtn.takeIf { it.isEnabled }?.callOnClick()
                            }
                        }
                    ).show(supportFragmentManager.beginTransaction(), "agreementDialog")
                }
            }
        }

        /**
         * With no checkbox required the click always passes.
         */
        override fun needIntercept(view: View?): Boolean =
            needCheckBox && !agreementWrapper.isChecked()
    }

    object ValidationLogger : (View) -> Unit {
        override fun invoke(view: View) {
            MetaSecReporter.report("caijing_two_elements_validation")
        }
    }

    inner class ServiceDialogReporter(
        private val response: TwoElementsVerifyResponse,
        private val result: TwoElementsVerifyResponse
    ) : (Int, View) -> Unit {
        /**
         * Only response is read here; result is held but not used by this method.
         */
        override fun invoke(index: Int, view: View) {
            if (response.button_info.isGoCustomerServiceDialog) {
                // Non-text views log an empty label.
                val buttonText = if (view is TextView) view.text.toString() else ""
                // Null code, merchant id and app id are sent as empty strings so the logger never
                // receives null.
                CustomerServiceLogger.logDialogButtonClick(
                    "3.1",
                    response.code ?: "",
                    response.button_info.page_desc,
                    buttonText,
                    hostInfo.merchantId ?: "",
                    hostInfo.appId ?: ""
                )
            }
        }
    }
}
