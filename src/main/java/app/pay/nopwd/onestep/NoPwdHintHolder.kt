/*
 * Password view variant with a no-password hint. It finds the hint text view when built, fills it
 * from the verify host during setup, and shows the verify text as input focus changes. The verify
 * host is cast to PasswordFragmentCallback to read the verify description and to report layout
 * updates.
 */
package app.pay.nopwd.onestep

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.cardsign.PasswordVerifyPresenter.PasswordFragmentCallback
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment
import com.quasavex.assistantphone.R
import app.counter.bean.ButtonInfo
import verify.text.VerifyDescHelper

internal class NoPwdHintHolder(container: View?, verifyCallback: VerifyPasswordFragment.VerifyHost?) :
    BasePasswordView(container, verifyCallback) {
    private val noPwdHint: TextView?

    init {
        this.noPwdHint = container?.findViewById(R.id.cj_pay_no_pwd_hint)
    }

    override fun setupViews() {
        super.setupViews()
        // The description is applied only when both the hint view and the password field exist.
        if (null != this.noPwdHint && null != this.pwdEditText) {
            VerifyDescHelper.applyVerifyDescription(
                this.verifyCallback,
                this.noPwdHint,
                this.pwdEditText
            )
        }

        if (null != this.verifyCallback) {
            (this.verifyCallback as PasswordFragmentCallback).onLayoutUpdated()
        }
    }

    public override fun onFocusChanged(hasFocus: Boolean) {
        // The forget-password view is shown on every focus change, before the description is
        // checked.
        if (null != this.forgetPwdView) {
            this.forgetPwdView!!.visibility = View.VISIBLE
        }

        val verifyPageInfo = if ((null != this.verifyCallback))
            (this.verifyCallback as PasswordFragmentCallback).getVerifyDesc() else null
        val desc = verifyPageInfo?.desc
        // With an empty description only the forget-password view changes.
        if (!TextUtils.isEmpty(desc)) {
            val actionType = if ((null != this.verifyCallback))
                (this.verifyCallback as PasswordFragmentCallback).getVerifyDesc()?.actionType else null
            // For a face-verify action the verify text appears only when focus is lost; for any
            // other action it appears on every focus change.
            if (ButtonInfo.ActionType.FACE_VERIFY == actionType) {
                if (!hasFocus && null != this.verifyTextView) {
                    this.verifyTextView!!.setVisibility(View.VISIBLE)
                }
            } else if (null != this.verifyTextView) {
                this.verifyTextView!!.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_view_pwd_verify_normal_layout
    }

    /**
     * Reports a layout update each time the height is asked for, then returns a fixed 470.
     */
    override fun getContentHeight(): Int {
        if (null != this.verifyCallback) {
            (this.verifyCallback as PasswordFragmentCallback).onLayoutUpdated()
        }
        return 470
    }
}
