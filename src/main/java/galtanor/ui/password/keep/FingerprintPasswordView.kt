/*
 * Binds the views of a password page that turns on fingerprint payment, and holds the state the
 * other listeners in this package share: the typed-text mirror pwdText, the keep dialog with its
 * showable flag, and the submit and result callbacks. The constructor finds the views, hides the
 * root, and styles the error tip and loading spinner from theme and settings. It may add a
 * face-verify label and copies host app and merchant ids into CashierTracker. setLoading switches
 * between the input and loading states, and closeOnBack is the exit path shared by the back button
 * and the dialog's close action.
 */
package galtanor.ui.password.keep

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.anim.ToastUtils2
import app.settings.SettingsManager2
import app.verify.stats.CashierTracker
import app.verify.stats.PasswordTracker
import app.pay.ViewHolder2
import app.theme.ThemeManager
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.ui.widget.TalkbackKeyboardNoiseReductionView
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintService
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorAutoAlignmentTextView
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPwdEditText
import com.android.ttcjpaysdk.thirdparty.view.PwdEditTextNoiseReduction
import com.quasavex.assistantphone.R

class FingerprintPasswordView(
    contentView: View,
    shouldSupportVerifyByFace: Boolean,
    val isKeepDialogEnabled: Boolean,
    val pageId: String?
) : ViewHolder2(contentView) {
    var backView: ImageView
    var titleView: TextView

    var errorTipView: GaltaNorAutoAlignmentTextView
    var pwdEditText: PwdEditTextNoiseReduction
    /**
     * KeyboardInputListener keeps this in step with the edit text, and PasswordCompleteListener
     * encrypts this value rather than reading the view.
     */
    var pwdText: String? = null
    var loadingLayout: FrameLayout
    var forgetPasswordView: TextView
    val verifyTextView: TextView
    var keyboardView: TalkbackKeyboardNoiseReductionView
    var callback: OnConfirmListener? = null
    var keepDialog: Dialog? = null
    /**
     * Set to false only right before the keep dialog is shown; the shown code never sets it back,
     * so later back taps close the page.
     */
    var keepDialogShowable = true
    var submitListener: OnPasswordSubmitListener? = null
    var resultListener: OnResultListener? = null

    init {
        val root = contentView.findViewById<RelativeLayout>(R.id.cj_pay_password_root_view)
        backView = contentView.findViewById(R.id.cj_pay_back_view)
        titleView = contentView.findViewById(R.id.cj_pay_middle_title)

        errorTipView = contentView.findViewById(R.id.cj_pay_password_input_error_tip)
        pwdEditText = contentView.findViewById(R.id.cj_pay_pwd_view)
        loadingLayout = contentView.findViewById(R.id.cj_pay_loading_layout)
        forgetPasswordView = contentView.findViewById(R.id.cj_pay_forget_password_view)
        verifyTextView = contentView.findViewById(R.id.cj_pay_right_verify_text_view)
        keyboardView = contentView.findViewById(R.id.cj_pay_keyboard_view)

        // 先隐藏
        contentView.visibility = View.GONE

        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction)

        // 设置title
        titleView.text = context.resources.getString(R.string.cj_pay_fingerprint_input_password_and_open_fingerprint)

        keyboardView.initKeyboard()

        // 设置errorTipView最大宽度
        val maxWidth = ToastUtils2.getScreenWidth(context).toFloat() - ToastUtils2.dipToPx(
            context, 30f)
        // Example: if dipToPx returns 90 for 30f on a 1080 px wide screen, the tip is capped at
        // 990 px, and long text is cut to two lines with an ending ellipsis.
        errorTipView.maxWidth = maxWidth.toInt()
        errorTipView.ellipsize = TextUtils.TruncateAt.END
        errorTipView.maxLines = 2  // 最多两行
        errorTipView.visibility = View.GONE

        if (!TextUtils.isEmpty(
                ThemeManager.getInstance().getThemeConfig()
                    ?.errorTipTheme?.textColor
            )
        ) {
            val color = Color.parseColor(
                ThemeManager.getInstance()
                    .getThemeConfig().errorTipTheme.textColor
            )
            errorTipView.setTextColor(color)
        } else {
            errorTipView.setTextColor(Color.parseColor("#FE2C55"))
        }
        GaltaNorPwdEditText.errorTextColor = "#FE2C55"
        val mProgressBar = loadingLayout?.findViewById<ProgressBar>(R.id.cj_pay_loading_view)

        val showNewLoading = SettingsManager2.getInstance().getBrandPromotionConfig().show_new_loading
        // The bounds are captured before the drawable is replaced and then set on the new one, so
        // the swap keeps the old size and position; an empty Rect is used when none exists.
        val mOriginalIndeterminateDrawableBounds = mProgressBar?.indeterminateDrawable?.bounds
            ?: Rect()

        mProgressBar?.indeterminateDrawable = if (showNewLoading) {
            loadingLayout?.context?.resources?.getDrawable(R.drawable.cj_pay_gif_loading_animal)
        } else {
            loadingLayout?.context?.resources?.getDrawable(R.drawable.cj_pay_bg_loading_circle)
        }
        mProgressBar?.indeterminateDrawable?.bounds = mOriginalIndeterminateDrawableBounds

        mProgressBar?.visibility = View.INVISIBLE
        mProgressBar?.visibility = View.VISIBLE

        loadingLayout?.let { layout ->
            CJPayViewUtils.setSafeClickListener(layout) { }
        }

        // Only this case sets the label's text and makes it visible; setLoading(false) later makes
        // the label visible whether or not it was set here.
        if (shouldSupportVerifyByFace) {
            val context = verifyTextView.context
            verifyTextView.text = context.resources.getString(
                R.string.cj_pay_fingerprint_face_verify)
            verifyTextView.setTextColor(
                context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_75))
            verifyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            verifyTextView.visibility = View.VISIBLE
            (verifyTextView.layoutParams as FrameLayout.LayoutParams).rightMargin =
                ToastUtils2.dipToPx(verifyTextView.context, 20f)
        }

        // Missing host info gives empty ids; the event parameters in BackClickHandler and
        // KeepDialogListener read these values from CashierTracker.
        val hostInfo = GaltaNorFingerprintService.hostInfo
        val appId = hostInfo?.appId ?: ""
        val merchantId = hostInfo?.merchantId ?: ""
        CashierTracker.appId = appId
        CashierTracker.merchantId = merchantId
    }

    /**
     * With true, and only when a context exists, it shows the overlay, swaps the title and hides
     * the verify label and back icon; false undoes all of this with no context check.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            if (context != null) {
                loadingLayout.visibility = View.VISIBLE
                titleView.text = context?.resources?.getString(
                    R.string.cj_pay_dy_pay)
                verifyTextView.visibility = View.GONE
                backView.visibility = View.GONE
            }
        } else {
            loadingLayout.visibility = View.GONE
            titleView.text = context.resources.getString(
                R.string.cj_pay_fingerprint_input_password_and_open_fingerprint)
            verifyTextView.visibility = View.VISIBLE
            backView.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Dismisses any keep dialog, reports onResult(true), notifies a switch failure with an
         * empty message, then calls onBackPressed; the context must be an Activity for the cast to
         * succeed.
         */
        fun closeOnBack(owner: FingerprintPasswordView) {
            owner.keepDialog?.dismiss()
            owner.resultListener?.onResult(true)
            PasswordTracker.notifySwitchFailed("")
            owner.context?.let {
                (it as Activity).onBackPressed()
            }
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    interface OnPasswordSubmitListener {
        fun onSubmit(password: String)
    }

    interface OnResultListener {
        fun onResult(success: Boolean)
    }
}
