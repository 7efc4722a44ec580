/*
 * Password view variant that pairs the password field with a guide holder that has a confirm
 * button and an agreement checkbox. Setup wires the confirm button to send a six-character
 * password and the agreement state to the verify listener. It also hooks checkbox changes to
 * PwdCheckForwarder, sets the button margins and hides the forget-password view while the verify
 * text is visible. Focus changes show either the verify text or the forget-password view,
 * depending on the description and its action type. The verify host is cast to
 * PasswordFragmentCallback for start and layout notices.
 */
package app.pay.nopwd.onestep

import android.text.TextUtils
import android.view.View
import app.cardsign.PasswordVerifyPresenter.PasswordFragmentCallback
import app.pay.ViewHolder2
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment
import com.quasavex.assistantphone.R
import app.counter.bean.ButtonInfo

internal class PreBioVerifyHolder(
    container: View?,
    verifyCallback: VerifyPasswordFragment.VerifyHost?,
) : BasePasswordView(container, verifyCallback) {
    private var passwordHelper: VerifyGuideHolder

    init {
        // The container must be non-null here, or construction throws.
        this.passwordHelper = VerifyGuideHolder(container!!, verifyCallback)
    }

    override fun setupViews() {
        super.setupViews()
        // onVerifyStart and onProgress(false) run only when a verify listener exists.
        if (null != verifyListener) {
            if (null != verifyCallback) {
                (verifyCallback as PasswordFragmentCallback).onVerifyStart()
            }
            verifyListener?.onProgress(false)
        }


        if (null != verifyCallback) {
            (verifyCallback as PasswordFragmentCallback).onLayoutUpdated()
        }

        if (null != passwordHelper.confirmButton) {
            CJPayViewUtils.setSafeClickListener(passwordHelper.confirmButton) {
                try {
                    // Submits only input of exactly 6 characters; for example, 5 typed digits
                    // return without any callback.
                    if (null == pwdEditText || null == pwdEditText.text || pwdEditText.text.toString().length != 6) {
                        return@setSafeClickListener
                    }

                    if (null != verifyCallback) {
                        (verifyCallback as PasswordFragmentCallback).onVerifyStart()
                    }
                    if (null != verifyListener) {
                        var passwordInput = ""
                        if (null != pwdEditText && null != pwdEditText.text) {
                            passwordInput = pwdEditText.text.toString()
                        }
                        // Sends the agreement checkbox state together with the typed password.
                        verifyListener?.onResult(
                            passwordHelper.isAgreed(),
                            passwordInput
                        )
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Later checkbox changes reach the verify listener's onLoading through the forwarder.
        passwordHelper.checkListener = PwdCheckForwarder(this)
        if (null != verifyCallback) {
            (verifyCallback as PasswordFragmentCallback).onLayoutUpdated()
        }
        // Converts margins of 16 dp and 24 dp to pixels with this view's context.
        passwordHelper.setButtonMargins(
            CJPayViewUtils.dpToPx(16f, this.context),
            CJPayViewUtils.dpToPx(24f, this.context)
        )
        // Forget-password is hidden only when the verify text is already visible.
        if (null != forgetPwdView && null != verifyTextView && View.VISIBLE == verifyTextView!!.visibility) {
            forgetPwdView!!.visibility = View.GONE
        }
        val helper = footerHelper
        if (null != verifyCallback) {
            (verifyCallback as PasswordFragmentCallback).onVerifyStart()
        }
        // Turns the guide voucher off in the footer after the final start notice.
        helper.updateGuideVoucher(false)
    }

    /**
     * No-password style follows the agreement checkbox.
     */
    override fun isNoPwdStyle(): Boolean = passwordHelper.isAgreed()

    public override fun onFocusChanged(hasFocus: Boolean) {
        val verifyPageInfo = if ((null != verifyCallback))
            (verifyCallback as PasswordFragmentCallback).getVerifyDesc() else null
        val desc = verifyPageInfo?.desc
        if (!TextUtils.isEmpty(desc)) {
            val actionType = if ((null != verifyCallback))
                (verifyCallback as PasswordFragmentCallback).getVerifyDesc()?.actionType else null
            // With a description and a face-verify action, losing focus shows the verify text and
            // gaining focus shows forget-password. Other actions show the verify text, and an
            // empty description shows forget-password.
            if (ButtonInfo.ActionType.FACE_VERIFY == actionType) {
                if (!hasFocus) {
                    if (null != verifyTextView) {
                        verifyTextView!!.setVisibility(View.VISIBLE)
                    }
                } else if (null != forgetPwdView) {
                    forgetPwdView!!.visibility = View.VISIBLE
                }
            } else if (null != verifyTextView) {
                verifyTextView!!.setVisibility(View.VISIBLE)
            }
        } else if (null != forgetPwdView) {
            forgetPwdView!!.visibility = View.VISIBLE
        }
    }

    override fun onInputCleared(enableSubmit: Boolean) {
        // The confirm button's enabled state follows enableSubmit, and nothing happens when the
        // button is absent.
        if (null != passwordHelper.confirmButton) {
            passwordHelper.confirmButton.setEnabled(enableSubmit)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_view_pwd_verify_pre_bio_layout
    }

    override fun getContentHeight(): Int {
        return 580
    }
}
