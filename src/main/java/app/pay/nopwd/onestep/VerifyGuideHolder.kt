/*
 * Drives an agreement guide above a confirm-pay button, using either a checkbox or a switch chosen
 * by mode. Construction disables the button, pre-checks the control, sets the tip text and the
 * button label, then wires a listener for the active control. Toggling the checkbox flips the
 * button label between confirmText and the plain confirm-payment string and reports the new state
 * through checkListener. isAgreed reads whichever control mode currently selects, so mode must
 * still match the control that was wired.
 */
package app.pay.nopwd.onestep

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.pay.ViewHolder2
import app.util.CJPayViewUtils
import app.cardsign.PasswordVerifyPresenter
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorSwitch
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment
import com.quasavex.assistantphone.R

/**
 * A non-null verifyCallback must also implement PasswordVerifyPresenter.PasswordFragmentCallback,
 * because each nullable cast throws on any other type.
 */
class VerifyGuideHolder(view: View,val verifyCallback: VerifyPasswordFragment.VerifyHost?) : ViewHolder2(view) {
    val checkboxGuideText = view.findViewById<TextView>(R.id.tv_checkbox_guide)
    val switchGuideText = view.findViewById<TextView>(R.id.tv_switch_guide)
    val checkboxGuide = view.findViewById<GaltaNorCircleCheckBox>(R.id.checkbox_guide)
    val switchGuide = view.findViewById<GaltaNorSwitch>(R.id.switch_guide)
    val checkboxLayout = view.findViewById<RelativeLayout>(R.id.guide_checkbox_layout)
    val switchLayout = view.findViewById<RelativeLayout>(R.id.guide_switch_layout)
    val confirmButton = view.findViewById<GaltaNorCustomButton>(R.id.btn_open_and_confirm_pay)
    /**
     * Assigned by the caller after construction; clicks before that still toggle the checkbox and
     * label, but nobody is notified.
     */
    var checkListener: CheckedListener? = null
    /**
     * 0 or any value other than 1 selects the checkbox; 1 selects the switch; isAgreed reads it on
     * every call.
     */
    var mode = 0

    init {
        // Nothing in this class enables the button again.
        confirmButton?.isEnabled = false
        checkboxGuide?.setWithCircleWhenUnchecked(true)
        checkboxGuide?.setIESNewStyle(true)
        (verifyCallback as PasswordVerifyPresenter.PasswordFragmentCallback?)?.refreshState()
        mode = 0
        (verifyCallback as PasswordVerifyPresenter.PasswordFragmentCallback?)?.refreshState()
        if (mode == 1) {
            switchGuide?.isChecked = true
        } else {
            // The control is checked before showCheckboxGuide runs, so the first label it sets is
            // confirmText.
            checkboxGuide?.setChecked(true)
        }
        (verifyCallback as PasswordVerifyPresenter.PasswordFragmentCallback?)?.refreshState()
        // TextUtils.isEmpty(null) is true, so both texts come from string resources and both nulls
        // are never reached.
        val confirmText =
            if (!TextUtils.isEmpty(null)) {
                (verifyCallback as PasswordVerifyPresenter.PasswordFragmentCallback?)?.refreshState()
                null
            } else context?.resources?.getString(R.string.cj_pay_open_and_confirm_payment)
        (verifyCallback as PasswordVerifyPresenter.PasswordFragmentCallback?)?.refreshState()
        val checkboxTips =
            if (!TextUtils.isEmpty(null)) {
                (verifyCallback as PasswordVerifyPresenter.PasswordFragmentCallback?)?.refreshState()
                null
            } else {
                context?.resources?.getString(R.string.cj_pay_fingerprint_guide_agreement_title)
            }

        // With mode set to 0 above, the checkbox layout is shown and the switch layout hidden.
        when (mode) {
            0-> {
                showCheckboxGuide(confirmText, checkboxTips)
            }
            1-> {
                checkboxLayout?.visibility = View.GONE
                switchLayout?.visibility = View.VISIBLE
                switchGuideText?.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_75))
                switchGuideText?.text = checkboxTips
                confirmButton?.text = if (switchGuide?.isChecked == true) confirmText else context?.resources?.getString(
                    R.string.cj_pay_confirm_payment)
            }
            else ->  {
                showCheckboxGuide(confirmText, checkboxTips)
            }
        }

        when (mode) {
            0 -> {
                if (checkboxGuide != null) {
                    // The handler flips the checkbox, then reports and relabels from the new
                    // state, so listener and button always see the same value.
                    CJPayViewUtils.setSafeClickListener(checkboxGuide) {
                        checkboxGuide.setChecked(!checkboxGuide.checkBox.isChecked)
                        checkListener?.onAgreementChanged(checkboxGuide.checkBox.isChecked)
                        confirmButton?.text = if (checkboxGuide.checkBox.isChecked) confirmText else context?.resources?.getString(R.string.cj_pay_confirm_payment)
                    }
                }
            }
            1 -> {
                // Only this branch uses a check-change listener; the switch is also pre-checked,
                // so its initial label is confirmText.
                switchGuide?.setOnCheckedChangeListener(AgreementCheckListener(this, confirmText))
            }
            else -> if (checkboxGuide != null) {
                CJPayViewUtils.setSafeClickListener(checkboxGuide) {
                    checkboxGuide.setChecked(!checkboxGuide.checkBox.isChecked)
                    checkListener?.onAgreementChanged(checkboxGuide.checkBox.isChecked)
                    confirmButton?.text = if (checkboxGuide.checkBox.isChecked) confirmText else context?.resources?.getString(R.string.cj_pay_confirm_payment)
                }
            }
        }
    }

    /**
     * Only show checkbox guide.
     */
    fun showCheckboxGuide(confirmText:String?, checkboxTips:String?) {
        checkboxLayout?.visibility = View.VISIBLE
        switchLayout?.visibility = View.GONE
        checkboxGuideText?.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_75))
        checkboxGuideText?.text = checkboxTips
        // The label depends on the checkbox's current state, so calling this after changing that
        // state keeps the button text in step.
        confirmButton?.text = if (checkboxGuide?.checkBox?.isChecked == true) confirmText else context?.resources?.getString(R.string.cj_pay_confirm_payment)
    }

    /**
     * Reads the live control state rather than a stored flag, so it reflects the latest toggle.
     */
    fun isAgreed(): Boolean {
        return when (mode) {
            1 -> switchGuide?.isChecked == true
            else -> checkboxGuide?.checkBox?.isChecked == true
        }
    }

    fun setButtonMargins(top: Int, bottom: Int) {
        val lp = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CJPayViewUtils.dpToPx(44f, context)).apply {
            setMargins(CJPayViewUtils.dpToPx(20f, context), top, CJPayViewUtils.dpToPx(20f, context), bottom)
        }
        confirmButton?.layoutParams = lp
    }

    interface CheckedListener {
        fun onAgreementChanged(isChecked: Boolean)
    }
}
