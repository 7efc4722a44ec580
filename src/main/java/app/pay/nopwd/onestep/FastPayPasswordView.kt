/*
 * Fast-pay variant of the password panel, with its own layout, a 470 dp content height and a title
 * that prefers the configured one_key_quick_cashier_title over the fast-pay resource string.
 */
package app.pay.nopwd.onestep

import app.settings.SettingsManager2

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.cardsign.PasswordVerifyPresenter.PasswordFragmentCallback
import app.util.text.TextHelper
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment
import com.quasavex.assistantphone.R

class FastPayPasswordView(view: View?, verifyCallback: VerifyPasswordFragment.VerifyHost?) : BasePasswordView(view, verifyCallback) {
    /**
     * Looked up in the view passed in, after the base class has already inflated the layout into
     * it.
     */
    val noPwdHintView: TextView? = view?.findViewById(R.id.cj_pay_no_pwd_hint)
    override fun getLayoutId(): Int {
        return R.layout.cj_pay_view_pwd_verify_normal_layout
    }

    override fun getContentHeight(): Int {
        return 470
    }

    override fun getTitle(): String {
        val defaultTitle = TextHelper.getResourceString(context, "context", R.string.cj_pay_payment_fast_pay)
        val cashierTitle = SettingsManager2.getInstance().titleConfig.one_key_quick_cashier_title
        if (cashierTitle.isNotEmpty()) {
            return cashierTitle
        }
        return defaultTitle
    }

    /**
     * Runs the base setup first, then shows the no-password hint only when a callback exists and
     * returns non-empty hint text; a null callback or empty text hides it.
     */
    override fun setupViews() {
        super.setupViews()
        val hintText = if (verifyCallback == null) null else (verifyCallback as PasswordFragmentCallback).getHintText()
        if (!TextUtils.isEmpty(hintText)) {
            noPwdHintView?.visibility = View.VISIBLE
            noPwdHintView?.text = if (verifyCallback == null) null else (verifyCallback as PasswordFragmentCallback).getHintText()
        } else {
            noPwdHintView?.visibility = View.GONE
        }
    }
}
