/*
 * Full-screen password verify view with a no-password guide. Setup wires the guide's confirm
 * button to submit a six-digit password together with the guide's checked state. The focus handler
 * decides whether the verify link or the forget-password link appears. Layout choices depend on
 * the callback's agreement check info, which is refreshed before it is read.
 */
package app.pay.nopwd.onestep

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.cardsign.PasswordVerifyPresenter.PasswordFragmentCallback
import app.util.CJPayViewUtils.dpToPx
import app.util.setDebouncedClick
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment
import com.quasavex.assistantphone.R
import app.counter.bean.ButtonInfo
import verify.text.VerifyDescHelper

class NoPwdPasswordView(view: View?, callback: VerifyPasswordFragment.VerifyHost?) : BasePasswordView(view!!, callback) {
    val hintView = view!!.findViewById<TextView>(R.id.cj_pay_no_pwd_hint)
    /**
     * Built during construction with getContentHeight(), which reads verifyCallback. Property
     * initializers run after the base constructor, so the value set there is used here.
     */
    val buttonHelper = NoPwdGuideViewHolder(
        view!!,
        verifyCallback,
        getContentHeight()
    )

    override fun setupViews() {
        super.setupViews()
        val info = (verifyCallback as PasswordFragmentCallback?)?.getAgreementCheckInfo()
        // The verify description hint is applied only when there is no agreement info or the info
        // does not ask for the button.
        if (info == null || !info.is_show_button) {
            val editText = pwdEditText
            if (hintView != null && editText != null) {
                VerifyDescHelper.applyVerifyDescription(verifyCallback, hintView, editText)
            }
        }
        (verifyCallback as PasswordFragmentCallback?)?.refreshState()
        loadingHelper.renderCombineItems()
        buttonHelper.listener = ListenerForwarder(this)
        buttonHelper.confirmButton?.setDebouncedClick {
            try {
                // Submits only at exactly six characters, passing the guide checkbox state from
                // isNoPwdStyle as the first argument. Exceptions from the check or the listener
                // are caught, so the click handler does not throw.
                if (pwdEditText != null && pwdEditText!!.text != null && pwdEditText!!.text.toString().length == 6) {
                    if (cashierListener != null) {
                        cashierListener!!.onResult(isNoPwdStyle(), pwdEditText!!.text?.toString())
                    }
                }
            } catch (e: Exception) {
            }
        }
        (verifyCallback as PasswordFragmentCallback?)?.refreshState()
        val marginPx = dpToPx(16F, context)
        buttonHelper.setAgreementBottomMargin(marginPx)
        val buttonMarginPx = dpToPx(24F, context)
        buttonHelper.setButtonBottomMargin(buttonMarginPx)
        // Keeps the verify link and the forget-password link from showing together.
        if (verifyTextView != null && verifyTextView!!.visibility == View.VISIBLE) {
            forgetPwdView?.visibility = View.GONE
        }
        footerHelper.updateGuideVoucher(
            (verifyCallback as PasswordFragmentCallback?)?.getAgreementCheckInfo()?.is_checked ?: false
        )
    }

    override fun onInputCleared(hasInput: Boolean) {
        buttonHelper.confirmButton?.isEnabled = hasInput
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        val desc = if (verifyCallback != null) (verifyCallback as PasswordFragmentCallback).getVerifyDesc()?.desc else null
        // With a description and FACE_VERIFY, losing focus shows the verify link and gaining focus
        // shows forget-password. Any other action shows the verify link, and no description shows
        // forget-password. Nothing here hides a view.
        if (!TextUtils.isEmpty(desc)) {
            val action = (verifyCallback as PasswordFragmentCallback?)?.getVerifyDesc()?.actionType
            if (action == ButtonInfo.ActionType.FACE_VERIFY) {
                if (!hasFocus) {
                    verifyTextView?.visibility = View.VISIBLE
                } else {
                    forgetPwdView?.visibility = View.VISIBLE
                }
            } else {
                verifyTextView?.visibility = View.VISIBLE
            }
        } else {
            forgetPwdView?.visibility = View.VISIBLE
        }
    }

    override fun isNoPwdStyle(): Boolean = buttonHelper.isGuideChecked()

    override fun getLayoutId(): Int = R.layout.cj_pay_view_pwd_verify_pre_no_pwd_layout

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun getContentHeight(): Int {
        (verifyCallback as PasswordFragmentCallback?)?.refreshState()
        val info = (verifyCallback as PasswordFragmentCallback?)?.getAgreementCheckInfo()
        // Also yields 516 when the callback or its info is null.
        return if (info != null && info.is_show_button) 580 else 516
    }
}
