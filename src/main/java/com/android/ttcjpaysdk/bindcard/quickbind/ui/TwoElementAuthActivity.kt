/*
 * Subclass of the two-element verification activity, registered under a router path, that adds its
 * own input listeners and its own agreement gate to the verify button. initViews lets the parent
 * build first, then attaches text, focus and paste listeners to the name and ID fields.
 * initActions then replaces the verify button's click listener with one that either runs the
 * agreement prompt or logs a validation event and forwards the click to verifyClickListener. The
 * prompt is a toast or a dialog, picked by an A/B switch, and agreeing in the dialog replays the
 * click.
 */
package com.android.ttcjpaysdk.bindcard.quickbind.ui

import android.view.View
import android.widget.TextView
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorAgreementDialog
import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText
import com.quasavex.assistantphone.R
import d.a.a.b.v.metasec.MetaSecReporter
import app.anim.ClickDebouncer
import app.experiment.ABTestManager
import app.bindcard.renlatix.listener.CardNumberWatcher
import app.bindcard.renlatix.listener.IdPasteListener
import app.bindcard.renlatix.listener.TwoElementAuthNameFocusListener
import app.bindcard.renlatix.listener.NameTextWatcher
import app.bindcard.renlatix.listener.TwoElementAuthIdFocusListener
import pay.sdk.core.base.utils.CJPayBasicUtils
import pay.sdk.core.base.ui.errordialog.CustomerServiceReporter
import pay.sdk.core.bindcard.quickbind.logger.TwoElementAuthLogger
import pay.sdk.core.bindcard.base.bean.VerifyIdentityResponse as TwoElementsVerifyResponse
import pay.sdk.core.bindcard.base.agreement.AgreementSource

@CJPayRouter("/renlatix/TwoElementAuthActivity")
class TwoElementAuthActivity : TwoElementAuth2Activity() {

    inner class VerifyButtonListener : ClickDebouncer.Interceptor {

        // Called when the verify click is held back because the agreement is not accepted yet
        override fun onIntercept(view: View?) {
            // Runs on every intercepted click, before the A/B check.
            resetInputs()
            // Exactly "0" shows a toast and leaves the box unticked; any other value opens the
            // agreement dialog.
            when (ABTestManager.agreementDialogSwitch.value(true)) {
                "0" -> CJPayBasicUtils.displayToast(
                    this@TwoElementAuthActivity,
                    resources.getString(R.string.cj_pay_read_and_agree_protocol)
                )
                else -> {
                    GaltaNorAgreementDialog.setScene(GaltaNorAgreementDialog.AgreementScene.AN_AGREEMENT)
                    GaltaNorAgreementDialog.setAgreementSource(AgreementSource.Type.TWO_ELEMENTS)
                    // The first lambda fills the dialog's agreement TextView through
                    // createAgreementWrapper, with null as the first argument.
                    GaltaNorAgreementDialog.create(
                        { agreementTextView: TextView, agreementClick ->
                            createAgreementWrapper(null, agreementTextView, agreementClick)
                        },
                        object : GaltaNorAgreementDialog.AgreementActionListener {
                            override fun onDisagree(dialog: GaltaNorAgreementDialog) {
                                // Disagreeing only closes the dialog, so the next click is
                                // intercepted again.
                                dialog.dismiss()
                            }

                            override fun onAgree(dialog: GaltaNorAgreementDialog) {
                                dialog.dismiss()
                                // The box is ticked before the replay, so when the click comes
                                // back through the listener set in initActions, shouldIntercept
                                // returns false and verification goes ahead.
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
         * A click is held back only while the page needs the checkbox and the box is unticked.
         */
        override fun shouldIntercept(view: View?): Boolean =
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
        override fun invoke(index: Int, view: View) {
            // Only responses whose button info asks for the customer-service dialog are logged.
            if (response.button_info.isGoCustomerServiceDialog()) {
                // A button that is not a TextView logs an empty label, and a null code, merchant
                // ID or app ID also goes out as an empty string.
                val buttonText = if (view is TextView) view.text.toString() else ""
                CustomerServiceReporter.logDialogButtonClick(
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

    override fun initViews() {
        // The parent's setup runs first, so the callback and focus listeners set below replace any
        // that the parent set on these fields.
        super.initViews()
        nameInput.inputCallback = NameTextWatcher(this)
        nameInput.setOnFocusChangeListener(TwoElementAuthNameFocusListener(this))
        idInput.inputCallback = CardNumberWatcher(this, arrayListOf(6, 14))
        idInput.setOnFocusChangeListener(TwoElementAuthIdFocusListener(this))
        idInput.setOnPasteListener(IdPasteListener(this))
    }

    override fun initActions() {
        // The parent's actions run first, so the click listener set below replaces any the parent
        // put on verifyTwoElementBtn.
        super.initActions()
        // One gate instance serves every click; it keeps no state and reads the checkbox again on
        // each click.
        val agreementCheck = VerifyButtonListener()
        verifyTwoElementBtn.setOnClickListener { view ->
            if (agreementCheck.shouldIntercept(view)) {
                agreementCheck.onIntercept(view)
            } else {
                // An allowed click logs the validation event first and then hands the view to
                // verifyClickListener.
                ValidationLogger(view)
                verifyClickListener.onClick(view)
            }
        }
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * These static accessors let callers outside the class reach the name field, the ID field
         * and the logger, which may be null.
         */
        @JvmStatic
        fun getNameInput(activity: TwoElementAuthActivity): LabelEditText = activity.nameInput

        @JvmStatic
        fun getIdInput(activity: TwoElementAuthActivity): LabelEditText = activity.idInput

        @JvmStatic
        fun getLoggerOf(activity: TwoElementAuthActivity): TwoElementAuthLogger? = activity.loggerOf
    }
}
