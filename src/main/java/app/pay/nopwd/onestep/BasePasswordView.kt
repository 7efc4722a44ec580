/*
 * Base holder for the password-entry panel: construction inflates the subclass layout into the
 * root view, sizes its content, then looks up child views and builds the amount, discount,
 * combine-info and error helpers. setupViews must run after construction to wire the back, title,
 * forget-password, edit-text, keyboard and hint views to the listener fields. Keyboard presses
 * flow through KeyboardInputListener into pwdEditText and inputPassword, and a full password
 * reaches completeListener through PasswordCompleteListener. clearInput resets the error tips and
 * typed text, then calls the onInputCleared hook.
 */
package app.pay.nopwd.onestep

import app.settings.SettingsManager2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.anim.ToastUtils2
import app.cardsign.PasswordVerifyPresenter.PasswordFragmentCallback
import app.pay.ViewHolder2
import app.util.text.TextHelper
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.ui.widget.TalkbackKeyboardNoiseReductionView
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment
import com.android.ttcjpaysdk.thirdparty.view.PwdEditTextNoiseReduction
import com.quasavex.assistantphone.R
import java.util.Objects

/**
 * Subclasses supply getLayoutId and getContentHeight, both called from the first init block before
 * subclass properties are initialized, so overrides must return values that do not depend on
 * subclass state.
 */
abstract class BasePasswordView(val rootView: View?, val verifyCallback: VerifyPasswordFragment.VerifyHost?) : ViewHolder2(rootView) {
    init {
        // Inflating with a root attaches the layout to rootView and returns rootView itself, so
        // index 0 below is the first child of rootView.
        val view = LayoutInflater.from(context).inflate(getLayoutId(), rootView as ViewGroup)
        try {
            val contentView = (view as ViewGroup).getChildAt(0)
            // For FastPayPasswordView this sets the first child to 470 dp, converted to pixels.
            contentView.layoutParams.height = CJPayViewUtils.dpToPx(getContentHeight().toFloat(), context)
        } catch (ignored: Throwable) {
            // 高度设置失败时保持布局默认高度
        }
    }

    /**
     * Kotlin runs properties and init blocks in declaration order, so these lookups run after
     * inflation and find views from the just-inflated layout.
     */
    val pwdRootView: View? = rootView?.findViewById(R.id.cj_pay_password_root_view)
    val backView: ImageView? = rootView?.findViewById(R.id.cj_pay_back_view)
    val titleView: TextView? = rootView?.findViewById(R.id.cj_pay_middle_title)
    val verifyTextView: TextView? = rootView?.findViewById(R.id.cj_pay_right_verify_text_view)
    val rightTextView: TextView? = rootView?.findViewById(R.id.cj_pay_right_text_view)
    val headerHelper: AmountView
    var footerHelper: DiscountHolder
    val loadingHelper: CombineInfoView

    /**
     * verifyCallback must be a PasswordFragmentCallback or null, otherwise these casts throw;
     * prepareState runs before each helper is built when a callback is present.
     */
    init {
        (verifyCallback as PasswordFragmentCallback?)?.prepareState()
        headerHelper = AmountView(rootView, null)
        (verifyCallback as PasswordFragmentCallback?)?.prepareState()
        footerHelper = DiscountHolder(rootView, null)
        (verifyCallback as PasswordFragmentCallback?)?.prepareState()
        loadingHelper = CombineInfoView(rootView, null)
    }

    val pwdEditText: PwdEditTextNoiseReduction? = rootView?.findViewById(R.id.cj_pay_pwd_view)
    val forgetPwdView: TextView? = rootView?.findViewById(R.id.cj_pay_forget_password_view)
    /**
     * Unlike the nullable view lookups, errorHolder is always created, so clearInput and
     * setupViews use it without a null check, though its inner views may be null.
     */
    val errorHolder: PasswordErrorViewHolder = PasswordErrorViewHolder(rootView, verifyCallback)
    val keyboardView: TalkbackKeyboardNoiseReductionView? = rootView?.findViewById(R.id.cj_pay_keyboard_view)
    val loadingLayout: FrameLayout? = rootView?.findViewById(R.id.cj_pay_loading_layout)

    /**
     * Listener fields stay null until assigned; every call site uses safe calls, so an unassigned
     * listener turns that event into a no-op.
     */
    var backListener: OnBackClickListener? = null
    var pwdChangeListener: OnPwdChangeListener? = null
    var completeListener: OnCompleteListener? = null
    var deleteListener: OnDeleteListener? = null
    var titleClickListener: OnTitleClickListener? = null
    var hintClickListener: OnHintClickListener? = null
    var forgetClickListener: OnForgetClickListener? = null
    var verifyListener: OnVerifyListener? = null
    var cashierListener: OnCashierListener? = null

    var inputPassword: String? = null

    open fun onFocusChanged(hasFocus: Boolean) {}
    abstract fun getContentHeight(): Int
    open fun isNoPwdStyle(): Boolean {
        return false
    }

    abstract fun getLayoutId(): Int
    open fun isFullScreen(): Boolean {
        // True only for PreBioVerifyHolder instances unless a subclass overrides it.
        return this is PreBioVerifyHolder
    }

    /**
     * Returns the configured cashier_title when it is non-empty, otherwise the cj_pay_payment
     * resource string, so an empty config value falls back.
     */
    open fun getTitle(): String {
        val defaultTitle = TextHelper.getResourceString(context, "context", R.string.cj_pay_payment)
        val title = SettingsManager2.getInstance().titleConfig.cashier_title
        if (title.isNotEmpty()) {
            return title
        }
        return defaultTitle
    }

    open fun setupViews() {
        if (verifyCallback != null) {
            val navigator = (verifyCallback as PasswordFragmentCallback).presenter.navigator
            if (navigator != null) {
                val cashierState = navigator.host.config
            }
        }
        backView?.apply {
            setContentDescription(this@BasePasswordView.context.resources.getString(R.string.cj_pay_pass_return_tallback))

            // isClosable is read once here, so backListener must be set before setupViews to get
            // the close icon; with no listener the arrow and return description stay.
            if (backListener?.isClosable() == true) {
                setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction)
                setContentDescription(this@BasePasswordView.context.resources.getString(R.string.cj_pay_pass_close_tallback))
            } else {
                setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow_noise_reduction)
            }

            CJPayViewUtils.setSafeClickListener(this) {
                backListener?.onClick()
            }
        }
        titleView?.apply {
            val title = this@BasePasswordView.context?.resources?.getString(R.string.cj_pay_input_pwd)
            val settingsTitle = SettingsManager2.getInstance().titleConfig.half_input_password_title
            // A non-empty half_input_password_title from settings overrides the cj_pay_input_pwd
            // resource.
            val titleStr = if (settingsTitle.isNotEmpty()) settingsTitle else title
            setText(titleStr)
            // The focus event is sent 500 ms later through AnnounceTitleRunnable, which skips it
            // when the activity is finishing.
            postDelayed(AnnounceTitleRunnable(this, this@BasePasswordView), 500L)
        }
        (verifyCallback as PasswordFragmentCallback?)?.refreshState()
        if (verifyCallback != null) {
            Objects.requireNonNull((verifyCallback as PasswordFragmentCallback).presenter.navigator.host.config)
        }
        headerHelper.setAmountVisibility(View.GONE)
        (verifyCallback as PasswordFragmentCallback?)?.refreshState()
        if (verifyCallback != null) {
            Objects.requireNonNull((verifyCallback as PasswordFragmentCallback).presenter.navigator.host.config)
        }
        footerHelper.setDiscountVisibility(View.GONE)
        forgetPwdView?.run {
            CJPayViewUtils.setSafeClickListener(this) {
                // Tapping forget-password greys and disables the link, then reports an empty input
                // to pwdChangeListener.
                setForgetPwdEnabled(false)
                pwdChangeListener?.onInput("")
            }
        }
        pwdEditText?.apply {
            isClickable = true
            // The talkback description embeds the current text length, for example 0 for a fresh
            // field; KeyboardInputListener and clearInput rebuild it as the length changes.
            val str = this@BasePasswordView.context?.resources?.getString(R.string.cj_pay_pass_input_tallback, text.toString().length)
            contentDescription = str
            // Completion of the edit text reaches completeListener through
            // PasswordCompleteListener.
            setOnTextInputListener(PasswordCompleteListener(this@BasePasswordView))

            val topMargin = CJPayViewUtils.dpToPx(24f, this@BasePasswordView.context)
            (verifyCallback as PasswordFragmentCallback?)?.prepareState()
            (verifyCallback as PasswordFragmentCallback?)?.refreshState()
            if (verifyCallback != null) {
                Objects.requireNonNull((verifyCallback as PasswordFragmentCallback).presenter.navigator.host.config)
            }
            val bottomMargin = 0
            // layoutParams must be ConstraintLayout.LayoutParams or the cast throws; margins
            // become 20 dp left and right, 24 dp top and 0 bottom, and reassigning layoutParams
            // requests a new layout.
            val pwdEditLayoutParams = (layoutParams as ConstraintLayout.LayoutParams)
            pwdEditLayoutParams.setMargins(CJPayViewUtils.dpToPx(20f, this@BasePasswordView.context), topMargin, CJPayViewUtils.dpToPx(20f, this@BasePasswordView.context), bottomMargin)
            layoutParams = pwdEditLayoutParams
        }
        keyboardView?.apply {
            // Digits and deletes from the keyboard go through KeyboardInputListener, which updates
            // pwdEditText and inputPassword.
            this.setOnKeyInputListener(KeyboardInputListener(this@BasePasswordView))
        }
        errorHolder.errorTipVerify?.run {
            // A tap on the verify error tip is reported as a title click.
            CJPayViewUtils.setSafeClickListener(this) {
                titleClickListener?.onTitleClick()
            }
        }
        val descInfo = if (verifyCallback != null) (verifyCallback as PasswordFragmentCallback).getVerifyDesc() else null
        // The verify hint shows only when a callback exists and its verify description is
        // non-empty; only that branch turns on keyboard vibration, otherwise the hint is hidden.
        if (!TextUtils.isEmpty(descInfo?.desc)) {
            verifyTextView?.apply {
                val desc = if (verifyCallback == null) null else (verifyCallback as PasswordFragmentCallback).getVerifyDesc()?.desc
                text = desc
                setTextColor(this@BasePasswordView.context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_75))
                visibility = View.VISIBLE
                // The hint's layoutParams must be FrameLayout.LayoutParams or the cast throws; its
                // right margin becomes 16 dp.
                val flp = layoutParams as FrameLayout.LayoutParams
                flp.rightMargin = ToastUtils2.dp2px(this@BasePasswordView.context, 16f)
                CJPayViewUtils.setSafeClickListener(this) {
                    hintClickListener?.onClick()
                }
            }
            keyboardView?.setCanVibrate(true)
        } else {
            verifyTextView?.visibility = View.GONE
        }
    }

    /**
     * Enabled uses the 75% opacity gray and disabled the 60% one, so a disabled link reads
     * lighter.
     */
    fun setForgetPwdEnabled(forgetPwdEnabled: Boolean) {
        forgetPwdView?.isEnabled = forgetPwdEnabled
        if (forgetPwdEnabled) {
            forgetPwdView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.cj_pay_color_gray_161823_opacity_75
                )
            )
        } else {
            forgetPwdView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.cj_pay_color_gray_161823_opacity_60
                )
            )
        }
    }

    /**
     * Hook for subclasses, called with false by clearInput and after every keyboard delete; the
     * base version does nothing.
     */
    open fun onInputCleared(isChecking: Boolean) {

    }

    /**
     * Error tips are emptied and hidden, inputPassword becomes empty, and the description is
     * rebuilt after setText so it reports length 0; onInputCleared(false) runs last so subclasses
     * see the cleared state.
     */
    fun clearInput() {
        errorHolder.apply {
            errorTipText?.text = ""
            errorTipText?.visibility = View.GONE
            errorTipNew?.text = ""
            errorTipVerify?.text = ""
            errorTipLayout?.visibility = View.GONE
        }
        (verifyCallback as PasswordFragmentCallback?)?.prepareState()
        inputPassword = ""
        pwdEditText?.apply {
            setText("")
            postInvalidate()
            contentDescription = this@BasePasswordView.context?.resources?.getString(R.string.cj_pay_pass_input_tallback, text.toString().length)
        }
        onInputCleared(false)
    }

    /**
     * isClosable chooses the back icon during setupViews, and onClick runs on each back tap.
     */
    interface OnBackClickListener {
        fun isClosable(): Boolean
        fun onClick()
    }

    interface OnPwdChangeListener {
        fun onInput(input: String)
    }

    interface OnCompleteListener {
        fun onComplete(pwd: String)
    }

    interface OnDeleteListener {
        fun onInput(input: String)
        fun onDelete()
    }

    interface OnTitleClickListener {
        fun onTitleClick()
    }

    interface OnHintClickListener {
        fun onClick()
    }

    interface OnForgetClickListener {
        /**
         * Receives an action string; ForgetPwdClickAction passes ForgetPwdInfo.action here.
         */
        fun onClick(url: String)
    }

    interface OnVerifyListener {
        fun onLoading(show: Boolean)
        fun onProgress(forbidBack: Boolean)
        fun onResult(isSuccess: Boolean, errorMsg: String?)
    }

    interface OnCashierListener {
        fun onCancel()
        fun onToggle(isExpanded: Boolean)
        fun onResult(isSuccess: Boolean, errorMsg: String?)
    }
}
