/*
 * Shows a full-screen dialog where the user types a payment password on an on-screen keyboard,
 * encrypts it and asks the presenter to verify it, then reports the outcome to a
 * VerifyPwdListener. Keyboard input goes into the BasePwdEditText, which reports back through
 * onComplete. That method encrypts the text and calls verifyPassword, and the presenter answers
 * through onVerifyPwdSuccess or onVerifyPwdFail. Screenshots are blocked from onCreateView until
 * the slide-out animation of a dismissal ends. Host info loaded in initData supplies the merchant
 * and app ids for the forgot-password page.
 */
package com.android.ttcjpaysdk.bindcard.base.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import com.android.ttcjpaysdk.base.mvp.base.MvpBaseLoggerDialogFragment
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.ui.widget.CJPayTalkbackKeyboardView
import com.android.ttcjpaysdk.base.ui.widget.TalkbackKeyboardNoiseReductionView
import com.android.ttcjpaysdk.thirdparty.view.BasePwdEditText
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import app.tracking.HostInfo
import app.pay.enigma.EnigmaCrypto
import d.a.a.b.r.presenter.BaseModel
import app.pay.ActivityStack2
import pay.ui.dialog.LoadingDialogManager
import app.anim.AnimationUtils2
import app.anim.AsyncExecutors
import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.pay.bindcard.AllBankSelectModel
import app.cashier.callback3.VerifyPwdCallback as VerifyPwdView
import app.cashier.model2.VerifyPwdResult
import app.pay.renlatix.log.BindCardLogger
import pay.sdk.core.bindcard.common.presenter.CacheHolder
import pay.report.ErrorReportTask
import app.pay.bindcard.ui.BindCardDialogHelper
import app.pay.bindcard.ui.TimeTrackHolder
import app.pay.bindcard.ui.RenlatixContext

@CJPayRouter("/basebind/VerifyPwdSafeFragment")
@Keep
open class VerifyPwdSafeFragment : MvpBaseLoggerDialogFragment<CacheHolder, BindCardLogger>(), VerifyPwdView, BasePwdEditText.TextInputListener {
    /**
     * The view fields are lateinit and filled only in bindViews, so any method that reads them
     * before bindViews runs throws.
     */
    private lateinit var mRootView: RelativeLayout

    private lateinit var mBackView: ImageView

    private lateinit var mPwdEditTextView: BasePwdEditText

    private lateinit var mForgetPwdView: TextView

    private lateinit var mPwdInputErrorTipView: TextView

    /**
     * Mirrors the edit text's content and is updated on every keyboard input and delete;
     * clearPwdStatus resets it to empty.
     */
    private var mCurrentInputPwdStr = ""

    /**
     * Stays null until setVerifyPwdListener is called, and every call through it is null-guarded,
     * so without a listener success and cancel are silently dropped.
     */
    private var verifyPwdListener: VerifyPwdListener? = null

    private var hostInfo = HostInfo()

    private var merchantId = ""

    private var appId = ""

    private lateinit var titileDivider: View

    private lateinit var mPwdKeyboardView: TalkbackKeyboardNoiseReductionView

    private lateinit var mTitleBackground: View

    /**
     * Passed together with isRenlaTix to the logger's initParams in initData.
     */
    @JvmField
    @CJPayAutoWired("voucher_info_str")
    var voucherInfoStr = ""

    @JvmField
    @CJPayAutoWired
    var isRenlaTix = false

    @JvmField
    @CJPayAutoWired
    var smchId = ""

    /**
     * smchId and orderNo are sent along with the encrypted password in each verifyPassword call.
     */
    @JvmField
    @CJPayAutoWired
    var orderNo = ""

    interface VerifyPwdListener {
        fun onSuccess()

        fun onCancel()
    }

    override fun next() {
    }

    /**
     * Overrides both dismiss paths to slide the root view out first; only when the animation ends
     * are screenshots allowed again and the real dismissal run, so the view must still be attached
     * while the animation plays.
     */
    override fun dismiss() {
        AnimationUtils2.slideHorizontal(mRootView, false, activity, object : AnimationUtils2.AnimationCallback {
            override fun onStart() {}

            override fun onEnd() {
                activity?.let {
                    ActivityStack2.allowScreenshot(it)
                }
                super@VerifyPwdSafeFragment.dismissAllowingStateLoss()
            }
        })
    }

    override fun dismissAllowingStateLoss() {
        AnimationUtils2.slideHorizontal(mRootView, false, activity, object : AnimationUtils2.AnimationCallback {
            override fun onStart() {}

            override fun onEnd() {
                activity?.let {
                    ActivityStack2.allowScreenshot(it)
                }
                super@VerifyPwdSafeFragment.dismissAllowingStateLoss()
            }
        })
    }

    override fun getModel(): BaseModel {
        return AllBankSelectModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_fragment_safe_pwd_verify
    }

    override fun bindViews(contentView: View) {
        mRootView = contentView.findViewById(R.id.cj_pay_password_component_root_view)
        mBackView = contentView.findViewById(R.id.cj_pay_back_view)
        titileDivider = contentView.findViewById(R.id.cj_pay_bottom_divider_line)
        mPwdEditTextView = contentView.findViewById(R.id.cj_pay_pwd_view)
        mPwdInputErrorTipView = contentView.findViewById(R.id.cj_pay_input_error_tip)
        mForgetPwdView = contentView.findViewById(R.id.cj_pay_forget_pwd_view)
        mPwdKeyboardView = contentView.findViewById(R.id.cj_pay_keyboard_view)
        mTitleBackground = contentView.findViewById(R.id.cj_pay_titlebar_root_view)
    }

    override fun initAction() {
        mPwdEditTextView.setOnTextInputListener(this)
        // The keyboard writes into the edit text directly. Any visible error tip is cleared on the
        // next keystroke, so a stale message never sits beside new input.
        mPwdKeyboardView.setOnKeyListener(object : CJPayTalkbackKeyboardView.OnKeyListener {
            override fun onInput(s: String?) {
                s?.let {
                    if (mPwdInputErrorTipView != null && mPwdInputErrorTipView.getVisibility() == View.VISIBLE) {
                        mPwdInputErrorTipView.text = ""
                        mPwdInputErrorTipView.setVisibility(View.GONE)
                    }
                    mPwdEditTextView.append(s)
                    mCurrentInputPwdStr = mPwdEditTextView.getText().toString()
                }
            }

            // Removes the last character, so "1234" becomes "123". When the text had one character
            // it is now empty, and clearPwdStatus also hides the error tip; deleting on empty
            // input does nothing.
            override fun onDelete() {
                val pwd = mPwdEditTextView.getText().toString()
                if (pwd.isNotEmpty()) {
                    mPwdEditTextView.text = pwd.substring(0, pwd.length - 1)
                    mCurrentInputPwdStr = pwd.substring(0, pwd.length - 1)
                    if (pwd.length == 1) {
                        clearPwdStatus()
                    }
                }
            }

        })

        // Backing out dismisses the dialog and then notifies onCancel; the dismissal itself is
        // animated, so onCancel fires before the dialog is actually gone.
        CJPayViewUtils.setSafeClickListener(mBackView) {
            dismissAllowingStateLoss()
            if (verifyPwdListener != null) {
                verifyPwdListener!!.onCancel()
            }
        }

        // The link is disabled and dimmed before the web page opens, to stop repeat taps; onResume
        // enables it again when the dialog comes back into view.
        CJPayViewUtils.setSafeClickListener(mForgetPwdView) {
            updateForgetPwdViewStatus(false)
            openForgotPassword()
            if (this.logger != null) {
                this.logger!!.logEvent("wallet_modify_password_forget_click", null)
            }
        }

        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                // 4 and 1 match KeyEvent.KEYCODE_BACK and ACTION_UP, so the back key cancels once,
                // on release. Returning true consumes the event so the dialog's default back
                // handling does not also run.
                if (keyCode == 4 && event.action == 1) {
                    dismissAllowingStateLoss()
                    if (verifyPwdListener != null) {
                        verifyPwdListener!!.onCancel()
                    }
                    return true
                }
                return false
            }
        });
    }

    override fun initData() {
        // Falls back to an empty HostInfo and empty ids when none is set, so openForgotPassword
        // then builds its query with empty values.
        hostInfo = RenlatixContext.hostInfo ?: HostInfo()
        merchantId = hostInfo.merchantId ?: ""
        appId = hostInfo.appId ?: ""
        this.logger?.initParams(isRenlaTix, voucherInfoStr)
    }


    /**
     * With no network nothing is sent and a toast is shown, but the input event is still logged
     * for any non-null string.
     */
    override fun onComplete(s: String?) {
        s?.let {
            if (ToastUtils2.isNetworkAvailable(context)) {
                if (!TextUtils.isEmpty(s)) {
                    // An empty result from encryption is treated as a failure: the input is
                    // cleared and a network-exception toast is shown instead of sending an empty
                    // password.
                    val pwd = EnigmaCrypto.encryptRaw(s, "绑卡验密-safe")
                    if (pwd.isEmpty()) {
                        clearPwdStatus()
                        ToastUtils2.showToast(context, resources.getString(R.string.cj_pay_network_exception))
                        return
                    } else {
                        showLoading()
                        this.presenter?.verifyPassword(smchId, orderNo, pwd)
                    }
                }
            } else {
                ToastUtils2.showToast(activity, resources.getString(R.string.cj_pay_network_error))
            }

            this.logger?.logEvent("wallet_modify_password_input", null)
        }
    }
    /**
     * Runs clearPwdStatus so the dialog opens with empty input and a hidden error tip.
     */
    override fun initViews(contentView: View) {
        setRootViewBackgroundDrawable(R.drawable.cj_pay_bind_card_safe_white_bg)
        titileDivider.setVisibility(View.GONE)
        mTitleBackground.setBackgroundColor(resources.getColor(android.R.color.transparent))
        mPwdInputErrorTipView.setVisibility(View.GONE)
        mPwdInputErrorTipView.setTextColor(CJPayViewUtils.getErrorTextColor())
        mPwdKeyboardView.initKeyboard()
        clearPwdStatus()
        updateForgetPwdViewStatus(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CJ_Pay_Full_Dialog_Fragment_Style);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        // Blocks screenshots before the view is built; the matching allowScreenshot call is made
        // only in the dismissal animation callbacks.
        activity?.let {
            ActivityStack2.blockScreenshot(it)
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    override fun onResume() {
        super.onResume()
        updateForgetPwdViewStatus(true)
        if (this.logger != null) {
            this.logger!!.logEvent("wallet_modify_password_imp", null)
        }
        // report the page show to the time tracker only once
        if (TimeTrackHolder.timeTrackEnabled) {
            // The tracking flag is cleared right after the first report, so later resumes, for
            // example after returning from the forgot-password page, do not report the show again.
            TimeTrackHolder.timeTrackCallback?.onShow("密码验证")
        }
        TimeTrackHolder.timeTrackEnabled = false
    }

    override fun onStart() {
        super.onStart()
        setStatusBar()
    }

    override fun onVerifyPwdFail(code: String?, msg: String?) {
        // stopLoading also clears the typed password, so after any failure the user starts over.
        stopLoading()
        ToastUtils2.showToast(activity, resources.getString(R.string.cj_pay_network_error))
        this.logger?.logVerifyResult(0, null, null)
    }

    /**
     * stopLoading runs first because it calls clearPwdStatus, which hides the error tip; any tip
     * set below must come after it, or it would be wiped at once.
     */
    override fun onVerifyPwdSuccess(result: VerifyPwdResult?) {
        stopLoading()
        if (result === null) {
            ToastUtils2.showToast(activity, resources.getString(R.string.cj_pay_network_error))
            return
        }

        if (result.isResponseOK()) {
            // On success the dialog only notifies the listener and does not dismiss itself.
            verifyPwdListener?.onSuccess()
        } else if (result.button_info == null || "1" != result.button_info.button_status) {
            // For this code the inline tip shows the remaining retry count, for example a count of
            // 2 is formatted into the wrong-password string; at zero the server message is shown
            // instead.
            if ("MP020403" == result.code) {
              if (result.remain_retry_count != 0) {
                mPwdInputErrorTipView.text =
                    resources.getString(R.string.cj_pay_password_wrong_tips, result.remain_retry_count)
              } else {
                    mPwdInputErrorTipView.text = result.msg
                }
               mPwdInputErrorTipView.setVisibility(View.VISIBLE)
            } else {
              ToastUtils2.showToast(
                  activity, if (!TextUtils.isEmpty(result.msg)) result.msg else resources.getString(
                      R.string.cj_pay_network_error
                  )
              )
              // Any other error code is toasted, using the server message or a generic network
              // error when it is empty, and reported on a background executor.
              val task = ErrorReportTask("bytepay.member_product.verify_password", result.code, result.msg, "")
              AsyncExecutors.executor.execute(task)
            }
        } else {
            // a handled button type skips the generic error tip below
            run buttonAction@{
                // Button types "2" and "3" open a standard dialog and "4" shows page_desc inline;
                // any other type, or a null type, falls through to the inline tip below.
                result.button_info?.button_type?.let {
                    when (it) {
                        "2", "3" -> {
                          BindCardDialogHelper.showStandardDialog(this, hostInfo, result.button_info, null)
                          return@buttonAction
                        }
                        "4" -> {
                          mPwdInputErrorTipView.text = result.button_info.page_desc
                          mPwdInputErrorTipView.setVisibility(View.VISIBLE)
                          return@buttonAction
                        }
                    }
                }
                if ("MP020403" == result.code) {
                  mPwdInputErrorTipView.text =
                      resources.getString(R.string.cj_pay_password_wrong_tips, result.remain_retry_count)
                } else {
                    mPwdInputErrorTipView.text = result.msg
                }
                mPwdInputErrorTipView.setVisibility(View.VISIBLE)
            }
        }

        // Logged after every non-null result, with 1 for a good response and 0 otherwise; a null
        // result returns early and is not logged.
        this.logger?.logVerifyResult(if (result.isResponseOK()) 1 else 0, result.code, result.msg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Slides the root view in when the view is created, the mirror of the slide-out used by
        // both dismiss methods.
        AnimationUtils2.slideHorizontal(mRootView, true, activity, null)
    }

    fun setVerifyPwdListener(l: VerifyPwdListener) {
        verifyPwdListener = l
    }

    /**
     * Resets both the mirrored string and the visible edit text, and hides the error tip. This is
     * called after the last character is deleted, on encryption failure and from stopLoading.
     */
    private fun clearPwdStatus() {
        mCurrentInputPwdStr = ""
        if (mPwdEditTextView != null) {
            mPwdEditTextView.setText("")
            mPwdEditTextView.postInvalidate()
        }
        if (mPwdInputErrorTipView != null) {
            mPwdInputErrorTipView.text = ""
            mPwdInputErrorTipView.visibility = View.GONE
        }
    }

    private fun openForgotPassword() {
        // The merchant and app ids from initData are appended as query parameters to the host
        // returned by CashierUtils.
        val forgetPwdUrl = CashierUtils.getUlpayHost() + "/usercenter/setpass/guide?merchant_id=" + merchantId + "&app_id=" + appId
        val h5Service = GaltaNorServiceManager.getInstance().getIService<ICJPayH5Service>(ICJPayH5Service::class.java)
        // With no H5 service registered nothing opens, and the link stays disabled until the next
        // onResume.
        if (h5Service != null) {
            h5Service.startH5(H5ParamBuilder()
                    .setContext(context)
                    .setUrl(forgetPwdUrl)
                    .setHostInfo(HostInfo.toJson(hostInfo)))
        }
    }

    private fun showLoading() {
        // Tries the text loading dialog first and falls back to the fragment's own style loading
        // when showTextLoading returns false.
        if (!LoadingDialogManager.showTextLoading(activity,"")) {
            showStyleLoading()
        }
    }

    private fun stopLoading() {
        clearPwdStatus()
        // Cancels both kinds of loading, since it is not recorded which one showLoading actually
        // displayed.
        LoadingDialogManager.cancelLoading();
        hideStyleLoading()
    }

    /**
     * A disabled link also gets the 0.3-alpha blue colour, so its disabled state is visible as
     * well as not clickable.
     */
    private fun updateForgetPwdViewStatus(isEnable: Boolean) {
        mForgetPwdView.isEnabled = isEnable
        if (isEnable) {
            mForgetPwdView.setTextColor(resources.getColor(R.color.cj_pay_color_blue))
        } else {
            mForgetPwdView.setTextColor(resources.getColor(R.color.cj_pay_color_blue_trans_0_3))
        }
    }
}
