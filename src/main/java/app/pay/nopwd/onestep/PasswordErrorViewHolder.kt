/*
 * Wraps the password error tip area: init finds the views and styles the main tip text, which
 * starts hidden, and showError later fills and reveals it. updateTipLayoutParams recenters the tip
 * and its layout.
 */
package app.pay.nopwd.onestep

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.cardsign.PasswordVerifyPresenter.PasswordFragmentCallback
import app.pay.ViewHolder2
import app.anim.ToastUtils2
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorAutoAlignmentTextView
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils

class PasswordErrorViewHolder(view: View?, val host: VerifyPasswordFragment.VerifyHost?) : ViewHolder2(view)   {
    val errorTipText: GaltaNorAutoAlignmentTextView?
    val errorTipsLayout: View?
    val errorTipVerify: TextView?
    val errorTipNew: TextView?
    val errorTipLayout: LinearLayout?

    init {
        errorTipsLayout = view?.findViewById(R.id.cj_pay_view_pwd_verify_error_tips_layout)
        errorTipText = view?.findViewById(R.id.cj_pay_password_input_error_tip)
        errorTipLayout = view?.findViewById(R.id.cj_pay_password_input_error_tip_layout)
        errorTipNew = view?.findViewById(R.id.cj_pay_password_input_error_tip_new)
        errorTipVerify = view?.findViewById(R.id.cj_pay_password_input_error_tip_verify)

        errorTipText?.let {
            // The tip's width is capped at the screen width minus 30dp, and it is limited to two
            // lines with an ellipsis at the end.
            it.maxWidth = ToastUtils2.getScreenWidth(context) - ToastUtils2.dp2px(context, 30F)

            it.ellipsize = TextUtils.TruncateAt.END
            it.maxLines = 2
            it.setVisibility(View.GONE)

            // The color comes from the host config's buttonStyleProvider when it returns a
            // non-empty string, which Color.parseColor parses. With no host or provider, or an
            // empty value, the fixed red is used.
            if (!TextUtils.isEmpty(host?.let { callback -> (callback as PasswordFragmentCallback).presenter.navigator.host.config.buttonStyleProvider }?.getButtonColor())) {
                val buttonColor = host?.let { callback -> (callback as PasswordFragmentCallback).presenter.navigator.host.config.buttonStyleProvider }?.getButtonColor()
                it.setTextColor(Color.parseColor(buttonColor));
            } else {
                it.setTextColor(Color.parseColor("#FE2C55"))
            }


        }
    }

    fun updateTipLayoutParams() {
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // Both views are centered horizontally with wrap-size params and 20dp side margins in
        // pixels.
        layoutParams.setMargins(CJPayViewUtils.dpToPx(20F, context), 0, CJPayViewUtils.dpToPx(20F, context), 0)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL

        errorTipText?.layoutParams = layoutParams
        errorTipLayout?.layoutParams = layoutParams
    }

    /**
     * Only the main tip text is updated; a null msg clears the text but still shows the view.
     */
    fun showError(msg: String?) {
        errorTipText?.let {
            it.text = msg
            it.visibility = View.VISIBLE
            it.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) // 告诉读屏软件指定布局发生了变化
        }
    }

}
