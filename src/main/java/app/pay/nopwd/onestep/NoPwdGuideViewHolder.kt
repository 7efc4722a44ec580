/*
 * Binds the password-free payment guide: a toggle (a circle check box or a switch, chosen by an
 * A/B value), agreement text with clickable protocol links, and the confirm button. All setup runs
 * in init from the agreement info of verifyCallback, which is cast to PasswordFragmentCallback and
 * so must be one. Clicking the toggle reports its state to listener and relabels the button. Link
 * taps go through AgreementClickSpan, which reads agreementHeight and listener back from this
 * holder. The helpers re-read the A/B value on each call, so they act on the toggle style that is
 * shown.
 */
package app.pay.nopwd.onestep

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cardsign.PasswordVerifyPresenter.PasswordFragmentCallback
import app.pay.ViewHolder2
import app.experiment.ABTestManager
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorSwitch
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import app.util.setDebouncedClick

/**
 * 免密引导
 * @param agreementHeight 免密引导组件协议弹层弹窗高度
 */
class NoPwdGuideViewHolder(view: View, val verifyCallback: VerifyPasswordFragment.VerifyHost?
                           , val agreementHeight: Int
) : ViewHolder2(view) {
    /**
     * Looked up once in init; each is null if the layout lacks its id.
     */
    val guideRootLayout: LinearLayout?
    val confirmButton: GaltaNorCustomButton?

    val guideCheckBox: GaltaNorCircleCheckBox?
    val agreementTextCheckbox: TextView?
    val agreementLayoutCheckbox: LinearLayout?

    val guideSwitch: GaltaNorSwitch?
    val agreementTextSwitch: TextView?
    val agreementLayoutSwitch: RelativeLayout?

    var listener: GuideActionListener? = null

    /**
     * Callbacks for the guide's owner: the toggle state after each click, and taps on an agreement
     * link.
     */
    interface GuideActionListener {
        fun onGuideCheckChanged(isChecked: Boolean)
        fun onAgreementClicked()
    }

    init {
        guideRootLayout = view?.findViewById(R.id.no_pwd_guide_root_layout)
        confirmButton = view?.findViewById(R.id.tv_next_open_and_pay)

        guideCheckBox = view?.findViewById(R.id.no_pwd_guide_checkbox)
        agreementTextCheckbox = view?.findViewById(R.id.no_pwd_guide_text_agreement_checkbox)
        agreementLayoutCheckbox = view?.findViewById(R.id.no_pwd_agreement_guide_layout_checkbox)

        guideSwitch = view?.findViewById(R.id.no_pwd_guide_switch)
        agreementTextSwitch = view?.findViewById(R.id.no_pwd_guide_text_agreement_switch)
        agreementLayoutSwitch = view?.findViewById(R.id.no_pwd_agreement_guide_layout_switch)

        // check box或switch中的某一个在测试中会被使用其一
        if (isCheckBoxStyle()) {
            agreementLayoutCheckbox?.setVisibility(View.VISIBLE)
        } else {
            agreementLayoutSwitch?.setVisibility(View.VISIBLE)
        }

        (if (isCheckBoxStyle()) guideCheckBox else guideSwitch)?.let { guideView ->
            guideView.setDebouncedClick(
                { button: View ->
                    if (button is GaltaNorCircleCheckBox) {
                        // Only the circle check box is flipped here; for the switch, the handler
                        // reads whatever checked state the switch has when clicked.
                        setGuideChecked(!isGuideChecked())
                    }

                    listener?.onGuideCheckChanged(isGuideChecked())

                    verifyCallback?.let { host ->
                        val checkInfo = (host as PasswordFragmentCallback).getAgreementCheckInfo()
                        // With the button shown, a checked guide shows the server's button_text
                        // and an unchecked one shows the plain confirm-payment string.
                        if (checkInfo.is_show_button) {
                            if (isGuideChecked()) {
                                confirmButton?.setText(checkInfo.button_text)
                            } else {
                                confirmButton?.setText(context?.getResources()?.getString(R.string.cj_pay_confirm_payment))
                            }
                        }
                    }
                }
            )
        }
        // Initial label: if is_checked is set and button_text is empty, it falls back to the
        // open-and-confirm string; if not checked, or with no host, the label is confirm-payment.
        confirmButton?.let {
            val host = verifyCallback as PasswordFragmentCallback?
            it.text = if (host != null && host.getAgreementCheckInfo()?.is_checked == true) {
                if (!TextUtils.isEmpty(host.getAgreementCheckInfo()?.button_text)) {
                    host.getAgreementCheckInfo()?.button_text
                } else {
                    context?.getResources()?.getString(R.string.cj_pay_open_and_confirm_in_payment)
                }
            } else {
                context?.getResources()?.getString(R.string.cj_pay_confirm_payment)
            }
        }
        verifyCallback?.let { (it as PasswordFragmentCallback).getAgreementCheckInfo()?.let {checkInfo->
            if (!checkInfo.need_guide) {
                // When need_guide is false the whole guide is hidden, but the check box styling
                // and the checked state below still run.
                guideRootLayout?.visibility = View.GONE
            } else {
                guideCheckBox?.setWithCircleWhenUnchecked(true)
                guideCheckBox?.setIESNewStyle(true)

                // With is_show_button, the button shows button_text only under the config's
                // skipConfirm, starts checked only if is_checked and skipConfirm both hold, and is
                // disabled. Without it, the button is hidden and the guide starts unchecked.
                if ((verifyCallback as PasswordFragmentCallback).getAgreementCheckInfo().is_show_button) {
                    confirmButton?.setVisibility(View.VISIBLE)
                    confirmButton?.setText(
                        if ((verifyCallback as PasswordFragmentCallback).presenter.navigator.host.config.skipConfirm) {
                            (verifyCallback as PasswordFragmentCallback).getAgreementCheckInfo()?.button_text
                        } else {
                            context?.getResources()?.getString(R.string.cj_pay_confirm_payment)
                        }
                    )
                    setGuideChecked((verifyCallback as PasswordFragmentCallback).getAgreementCheckInfo().is_checked &&
                            (verifyCallback as PasswordFragmentCallback).presenter.navigator.host.config.skipConfirm)
                    confirmButton?.isEnabled = false
                } else {
                    confirmButton?.setVisibility(View.GONE)
                    setGuideChecked(false)
                }

                // Text is guide_message, a space, then each group name as a link followed by '、'.
                // Example: "Agree" plus the name "Terms" gives "Agree Terms、", with the span on
                // 6..11 and index ending at 12.
                val guide = checkInfo.guide_message + " "
                val builder = SpannableStringBuilder(guide)
                var index = guide.length

                // Maps group id to display name; the id goes to the span, which uses it to pick
                // that group's protocols on click.
                checkInfo.protocol_group_names?.let {
                    val iter = it.keys()
                    while (iter.hasNext()) {
                        val id = iter.next()
                        val name = it.optString(id)
                        builder.append(name)
                        val span = AgreementClickSpan(id, this@NoPwdGuideViewHolder, builder, checkInfo)
                        builder.setSpan(span, index, index + name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        index += name.length

                        builder.append("、")
                        index++
                    }

                }

                // LinkMovementMethod lets the spans receive taps; the transparent highlight color
                // hides the pressed-link background.
                getAgreementTextView()?.setMovementMethod(LinkMovementMethod.getInstance())
                getAgreementTextView()?.setHighlightColor(ContextCompat.getColor(context, R.color.cj_pay_color_trans))
                // Dropping the last character removes the trailing '、', or the trailing space when
                // there are no group names.
                getAgreementTextView()?.setText(builder.subSequence(0, builder.length - 1))
            }
        }}

        guideCheckBox?.let {
            it.setWithCircleWhenUnchecked(true)
            it.setIESNewStyle(true)
        }

        // This runs last, so the initial checked state is is_checked from the agreement info
        // (false with no host), replacing what the guide block set.
        setGuideChecked(verifyCallback?.let { (it as PasswordFragmentCallback).getAgreementCheckInfo() }?.is_checked == true)
    }

    fun isCheckBoxStyle(): Boolean {
        // The A/B value "0" selects the check box style and any other value selects the switch. It
        // is read on every call, not cached.
        val abTestData = ABTestManager.inpayNoPwdGuide.getValue(true)
        if ("0" == abTestData) {
            return true
        }
        return false
    }

    fun isGuideChecked(): Boolean {
        if (isCheckBoxStyle()) {
            return guideCheckBox?.checkBox?.isChecked ?: false
        }
        return if (guideSwitch != null) {
            guideSwitch.isChecked
        } else false
    }

    fun setGuideChecked(isChecked: Boolean) {
        if (isCheckBoxStyle()) {
            guideCheckBox?.setChecked(isChecked)
        } else {
            guideSwitch?.setChecked(isChecked)
        }
    }

    fun getAgreementTextView(): TextView? {
        return if (isCheckBoxStyle()) {
            agreementTextCheckbox
        } else {
            agreementTextSwitch
        }
    }

    /**
     * Replaces the agreement layout's params with full width, wrap height and only a bottom
     * margin, so margins set in XML are lost.
     */
    fun setAgreementBottomMargin(bottom: Int) {
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(0, 0, 0, bottom)
        if (isCheckBoxStyle()) {
            agreementLayoutCheckbox?.layoutParams = lp
        } else {
            agreementLayoutSwitch?.layoutParams = lp
        }
    }

    /**
     * Gives the button a fixed 44dp height, 20dp side margins and the given bottom margin in
     * pixels.
     */
    fun setButtonBottomMargin(bottom: Int) {
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            CJPayViewUtils.dpToPx(44F, context)
        )
        lp.setMargins(CJPayViewUtils.dpToPx(20F, context), 0, CJPayViewUtils.dpToPx(20F, context), bottom)
        confirmButton?.layoutParams = lp
    }

}
