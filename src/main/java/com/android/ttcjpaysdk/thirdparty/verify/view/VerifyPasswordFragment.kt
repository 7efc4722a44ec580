/*
 * Shows the half-page payment password step and routes what the user does there to a presenter,
 * reached by casting callback and host to the presenter's callback types. bindViews picks one
 * password view variant, stores it in contentView and wires its listeners. Completed input is
 * submitted to the presenter, while the forget and face options either open a set-password H5 page
 * or call requestVerifyInfo. requestVerifyInfo posts a verify-info request and shows a loading
 * state, either in the dialog's confirm button or as a tagged overlay on the activity content;
 * stopLoadingState undoes it, and the response may start face checking, open an H5 page or show an
 * error. The flags isRequesting, isPasswordSubmitted and isVerifyDone are shared by these paths
 * and by back handling, which may show a keep dialog built lazily from them.
 */
package com.android.ttcjpaysdk.thirdparty.verify.view

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo as CJPayHostInfo
import app.tracking.Logger2
import app.network.Cancelable
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.pay.ActivityStack2
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import app.settings.SettingsManager2
import pay.ui.UnitViewAction
import keepdialog.KeepDialogConfig
import keepdialog.KeepDialogHelper
import app.counter.bean.ButtonInfo
import cashdesk.sdk.model.RetainInfo
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import app.anim.CashierUtils
import app.anim.FragmentPostRunnable
import app.anim.ToastUtils2
import app.fingerprint.FingerprintController
import app.model.ForgetPwdInfo
import cashdesk.sdk.model.VerifyInfoRequest
import cashdesk.sdk.model.VerifyInfoResponse
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider
import app.pay.nopwd.onestep.BasePasswordView
import app.pay.nopwd.onestep.ForgetPwdSelectAction
import app.pay.nopwd.onestep.NoPwdHintHolder
import app.pay.nopwd.onestep.NoPwdPasswordView
import app.pay.nopwd.onestep.FastPayPasswordView
import app.pay.nopwd.onestep.PreBioVerifyHolder
import app.cardsign.FaceCheckCallback
import app.cardsign.FaceVerifyVM
import app.cardsign.PasswordFragmentCallback as PasswordFaceCheckCallback
import app.cardsign.PasswordVerifyPresenter
import app.verify.view.KeepDialogListener
import app.verify.view.VerifyFrontInterceptor
import com.quasavex.assistantphone.R

import app.util.CJPayViewUtils

import org.json.JSONObject

/**
 * Every listener and server callback reaches the presenter by casting callback to
 * PasswordVerifyCallback or host to PasswordFragmentCallback, so once set, both objects must
 * implement those types or the casts throw.
 */
class VerifyPasswordFragment : VerifyBaseFragment() {
    /**
     * Set by the owner. A null value turns the reporting, submitting and face-flow steps below
     * into no-ops, because each is wrapped in callback?.let.
     */
    @JvmField
    var callback: VerifyCallback? = null
    /**
     * When null, requestVerifyInfo returns before sending anything and onBackPressed skips the
     * keep dialog. Otherwise it is cast to PasswordFragmentCallback at every use.
     */
    @JvmField
    var host: VerifyHost? = null
    /**
     * Null until bindViews assigns the chosen password view, so getContentHeight, getContentView,
     * showLoading and showErrorMessage fall back or do nothing before that.
     */
    @JvmField
    var contentView: BasePasswordView? = null
    /**
     * While this dialog is showing, requestVerifyInfo and stopLoadingState put the loading state
     * into its confirm button instead of adding an overlay to the activity content.
     */
    @JvmField
    var dialog: VerifyDialog? = null
    /**
     * Holds the latest verify-info request; onDestroyView cancels it. Each call to
     * requestVerifyInfo overwrites it.
     */
    @JvmField
    var requestHandle: Cancelable? = null
    /**
     * Set when the user finishes or submits input. Its value at the first read of keepDialogConfig
     * is the one passed to the interceptor.
     */
    @JvmField
    var isPasswordSubmitted: Boolean = false
    /**
     * Set after a submission or a verify result. It is also passed to onFocusChanged whenever
     * showErrorMessage resets the page.
     */
    @JvmField
    var isVerifyDone: Boolean = false
    /**
     * Built on first access only, so the two booleans passed here are their values at that moment.
     * The declared type is KeepDialogConfig, so VerifyFrontInterceptor must be a subtype of it,
     * and later code flips discountEnabled and preferPwdCheck on this same instance. A missing
     * host or marker gives an empty merchant id and a fresh RetainInfo.
     */
    val keepDialogConfig: KeepDialogConfig by lazy {
        val merchantId = ((host as PasswordVerifyPresenter.PasswordFragmentCallback?)?.getVerifyMarker()
                as CJPayVerifyProvider.VerifyParams?)?.getMerchantId() ?: ""
        val marker = (host as PasswordVerifyPresenter.PasswordFragmentCallback?)?.getVerifyMarker()
                as CJPayVerifyProvider.VerifyParams?
        val retainInfo = marker?.getPayInfo()?.retain_info ?: RetainInfo()
        VerifyFrontInterceptor(
            this,
            merchantId,
            retainInfo,
            merchantId,
            retainInfo,
            isPasswordSubmitted,
            isVerifyDone, KeepDialogListener(this)
        )
    }
    /**
     * When true, onBackPressed still reports the click but returns true without trying the keep
     * dialog.
     */
    @JvmField
    var isBackBlocked: Boolean = false
    // A verify-info request is running; the back button waits for it.
    @JvmField
    var isRequesting: Boolean = false
    /**
     * A value of 1 makes the back listener's isClosable return false, whatever the config says.
     */
    @JvmField
    var payType: Int = 0

    override fun getContentViewLayoutId(): Int {
        return R.layout.cj_pay_fragment_password_verify_layout
    }

    /**
     * Delegates to the bound password view. The fixed 470 is used only while contentView is still
     * null.
     */
    override fun getContentHeight(): Int {
        contentView?.let {
            return it.getContentHeight()
        }
        return 470
    }

    override fun initActions(view: View?) {

    }

    override fun initData() {
    }

    override fun onKeyboardStateChanged(isVisible: Boolean, isAnimated: Boolean) {

    }

    /**
     * Reports a click of type 0 with the presenter's current voucher, checkbox, biometric and
     * awards state, then decides whether to show the keep dialog. For example, with a host and
     * context present and isBackBlocked false, a keep dialog that is shown makes this return
     * false, and one that is not shown makes it return true. A blocked back, a missing host or a
     * missing context returns true.
     */
    override fun onBackPressed(): Boolean {
        callback?.let {
            val presenter = (it as PasswordVerifyPresenter.PasswordVerifyCallback).presenter
            val vmContext = presenter.navigator
            (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).prepareState()
            val notSelectedText = presenter.getVoucherText(null)
            (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).refreshState()
            val checkBoxState = presenter.getCheckboxState(null)
            val faceVerify = presenter.faceVerifyStatus
            val isFingerprintShown = presenter.biometricStatus
            (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).refreshState()
            val bioSwitchStyle = presenter.getBioSwitchStyle(
                null,
                (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).getAgreementCheckInfo()
            )
            (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).refreshState()
            // The agreement cancel handler sends the same field set with type 4 instead of 0.
            CashierUtils.reportPasswordVerifyClick(
                vmContext,
                0,
                notSelectedText,
                "指纹",
                checkBoxState,
                faceVerify,
                isFingerprintShown,
                bioSwitchStyle,
                presenter.getAwardsShow(
                    null,
                    (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).getAgreementCheckInfo()
                ),
                presenter.buildAwardsInfo()
            )
        }
        if (!isBackBlocked && host != null && context != null) {
            return !KeepDialogHelper.tryShowKeepDialog(context!!, keepDialogConfig)
        }
        return true
    }

    override fun initViews(contentView: View?, savedInstanceState: Bundle?) {

    }

    /**
     * Chooses the password view variant, stores it in contentView, then attaches every listener
     * before setupViews runs. Listeners read this.contentView and this.host when they fire, not
     * the local values captured here.
     */
    override fun bindViews(view: View?) {
        val host = this.host
        // Falls back to false when the host is null or has no agreement check info.
        val needGuide = (host as PasswordVerifyPresenter.PasswordFragmentCallback?)?.getAgreementCheckInfo()?.need_guide ?: false
        // need_guide selects NoPwdPasswordView. Otherwise the pre-bio holder is only possible when
        // the emptiness check passes and fingerprint is available. skipConfirm selects
        // FastPayPasswordView, and NoPwdHintHolder is the default.
        val passwordView = if (needGuide) {
            NoPwdPasswordView(view, host)
        } else {
            val context = view?.context
            (host as PasswordVerifyPresenter.PasswordFragmentCallback?)?.refreshState()
            if (!TextUtils.isEmpty(null)
                && FingerprintController.getInstance().isFingerprintAvailable(context)
            ) {
                PreBioVerifyHolder(view, host)
            } else if (if (host != null) (host as PasswordVerifyPresenter.PasswordFragmentCallback).presenter.navigator.host.config.skipConfirm else false) {
                FastPayPasswordView(view, host)
            } else {
                NoPwdHintHolder(view, host)
            }
        }

        // Assigned before the listeners are created because several of them, and the posted
        // runnable, read contentView rather than passwordView.
        contentView = passwordView
        passwordView.backListener = object : BasePasswordView.OnBackClickListener {
            // Calls onBackClick on the host first, then reports the view as closable only when a
            // host exists, its config has enabled set, and payType is not 1.
            override fun isClosable(): Boolean {
                (this@VerifyPasswordFragment.host as PasswordVerifyPresenter.PasswordFragmentCallback?)?.onBackClick()
                val currentHost = this@VerifyPasswordFragment.host
                return currentHost != null
                        && (currentHost as PasswordVerifyPresenter.PasswordFragmentCallback).presenter.navigator.host.config.enabled
                        && payType != 1
            }

            // Back taps are ignored while a verify-info request is in flight; otherwise the
            // activity's back handling, and so onBackPressed above, takes over.
            override fun onClick() {
                if (!isRequesting) {
                    activity?.onBackPressed()
                }
            }
        }

        passwordView.pwdChangeListener = object : BasePasswordView.OnPwdChangeListener {
            override fun onInput(input: String) {
                // Each branch ends by setting discountEnabled on the keep dialog config, which
                // forces its lazy creation if no earlier access did.
                when (input) {
                    "reset_pwd" -> {
                        openSetPasswordGuide()
                        // The forget entry stays disabled until onResume re-enables it.
                        contentView?.setForgetPwdEnabled(false)
                        callback?.let {
                            (it as PasswordVerifyPresenter.PasswordVerifyCallback).reportForgetClick()
                        }
                        keepDialogConfig.discountEnabled = true
                    }

                    "forget_pwd_verify" -> {
                        callback?.let {
                            // From "0" skips the page-height bookkeeping that requestVerifyInfo
                            // does for "1".
                            requestVerifyInfo(
                                "0",
                                "输错密码-刷脸支付"
                            )
                            (it as PasswordVerifyPresenter.PasswordVerifyCallback).reportForgetClick()
                        }
                        keepDialogConfig.discountEnabled = true
                    }

                    else -> {
                        // Any other input string counts as a submission: it marks
                        // isPasswordSubmitted and then opens the same set-password guide as
                        // reset_pwd.
                        isPasswordSubmitted = true
                        openSetPasswordGuide()
                        callback?.let {
                            (it as PasswordVerifyPresenter.PasswordVerifyCallback).reportForgetClick()
                        }
                        keepDialogConfig.discountEnabled = true
                    }
                }
            }
        }

        passwordView.completeListener = object : BasePasswordView.OnCompleteListener {
            // Records the submission at once, but the password reaches the presenter only on a
            // main-looper post 30 ms later. isVerifyDone, preferPwdCheck and the input report are
            // updated right away, before that post runs.
            override fun onComplete(input: String) {
                isPasswordSubmitted = true
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        // The delayed block does nothing if the activity is gone or finishing, so
                        // a late completion submits nothing.
                        if (activity == null || activity?.isFinishing == true) {
                            return@postDelayed
                        }
                        // selectedOpenNoPwd is written before submitPassword so that the presenter
                        // sees the current no-password choice when it handles the submission. A
                        // missing contentView counts as false.
                        callback?.let {
                            (it as PasswordVerifyPresenter.PasswordVerifyCallback).presenter.selectedOpenNoPwd =
                                contentView?.isNoPwdStyle() ?: false
                        }
                        callback?.let {
                            (it as PasswordVerifyPresenter.PasswordVerifyCallback).submitPassword(input)
                        }
                    },
                    30L
                )

                isVerifyDone = true
                keepDialogConfig.preferPwdCheck = true

                callback?.let {
                    (it as PasswordVerifyPresenter.PasswordVerifyCallback).reportInputEvent()
                }
            }
        }

        passwordView.deleteListener = object : BasePasswordView.OnDeleteListener {
            override fun onInput(s: String) {
            }

            override fun onDelete() {
            }
        }

        passwordView.titleClickListener = object : BasePasswordView.OnTitleClickListener{
            override fun onTitleClick() {
                // Title taps request verify info with from "1", so the page height is recorded
                // first.
                if(callback != null) {
                    requestVerifyInfo("1", "输错密码-刷脸支付")
                }
            }
        }

        passwordView.hintClickListener = object : BasePasswordView.OnHintClickListener {
            // Acts only when the presenter's passwordCallback exists and has button info. It logs
            // a right-click event with the button description, then branches on the button's
            // action.
            override fun onClick() {
                callback?.let {
                    val presenter = (it as PasswordVerifyPresenter.PasswordVerifyCallback).presenter
                    val passwordCallback = presenter.passwordCallback
                    if (passwordCallback != null
                        && (passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).getButtonInfo() != null
                    ) {
                        val btnInfo = (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).getButtonInfo()
                        val desc = btnInfo.desc
                        // A failure to add button_name is ignored, so the event is still sent,
                        // just without that field.
                        val params = CashierUtils.buildLogParams(presenter.navigator).apply {
                            try {
                                put("button_name", desc)
                            } catch (t: Exception) {
                                // ignore
                            }
                        }
                        GaltaNorCallBackCenter.getInstance().onEvent("wallet_password_verify_page_right_click", params)
                        // For a fingerprint button, this fragment is closed and the fingerprint
                        // step is resized only when the navigator finds a fingerprint view model;
                        // if none is found, nothing further happens.
                        if (btnInfo.actionType == ButtonInfo.ActionType.BIO_VERIFY && btnInfo.bioType == ButtonInfo.BioType.FINGER) {
                            presenter.navigator.findFingerprintViewModel()?.let { vm ->
                                presenter.navigator.closeFragment(presenter.passwordFragment, true)
                                vm.onHeightChanged(2, presenter.startPos, presenter.endPos, presenter.enableNoPwd)
                            }
                        } else if (btnInfo.actionType == ButtonInfo.ActionType.FACE_VERIFY) {
                            // The face path goes through presenter.passwordFragment rather than
                            // this, so it runs on whatever fragment the presenter holds.
                            presenter.passwordFragment.requestVerifyInfo("1", "未输错密码-刷脸支付")
                        }
                    }
                }
            }
        }

        passwordView.forgetClickListener = object : BasePasswordView.OnForgetClickListener {
            // Only the forget_pwd_verify style is handled. Any other style is ignored here.
            override fun onClick(forgetStyle: String) {
                when (forgetStyle) {
                    "forget_pwd_verify" -> {
                        callback?.let {
                            requestVerifyInfo(
                                "1",
                                "未输错密码-刷脸支付"
                            )
                            (it as PasswordVerifyPresenter.PasswordVerifyCallback).reportForgetClick()
                        }
                    }
                }
            }
        }

        passwordView.verifyListener = object : BasePasswordView.OnVerifyListener {
            // The same flag drives both the presenter's biometric switch and the footer's voucher
            // guide.
            override fun onLoading(isLoading: Boolean) {
                callback?.let {
                    (it as PasswordVerifyPresenter.PasswordVerifyCallback).onBiometricSwitch(isLoading)
                }
                contentView?.let {
                    it.footerHelper?.updateGuideVoucher(isLoading)
                }
            }

            // isSuccess is not read. msg is submitted as the password and the page is marked
            // verified, the same way as after manual input.
            override fun onResult(isSuccess: Boolean, msg: String?) {
                callback?.let {
                    (it as PasswordVerifyPresenter.PasswordVerifyCallback).submitPassword(msg)
                }

                callback?.let {
                    (it as PasswordVerifyPresenter.PasswordVerifyCallback).reportInputEvent()
                }

                isVerifyDone = true
                keepDialogConfig.preferPwdCheck = true
            }

            // The presenter keeps this as the string "true" or "false", not as a Boolean.
            override fun onProgress(isProgress: Boolean) {
                callback?.let {
                    (it as PasswordVerifyPresenter.PasswordVerifyCallback).presenter.enableFlag =
                        if (isProgress) "true" else "false"
                }
            }
        }

        passwordView.cashierListener = object : BasePasswordView.OnCashierListener {
            // Mirrors onLoading, but updates the footer first and the presenter second.
            override fun onToggle(isOpen: Boolean) {
                contentView?.let {
                    it.footerHelper?.updateGuideVoucher(isOpen)
                }
                callback?.let {
                    (it as PasswordVerifyPresenter.PasswordVerifyCallback).onBiometricSwitch(isOpen)
                }
            }

            // Reports click type 4 using the same state-reading sequence as onBackPressed, then
            // logs an agreement impression event tagged with a fixed source.
            override fun onCancel() {
                callback?.let {
                    val presenter = (it as PasswordVerifyPresenter.PasswordVerifyCallback).presenter
                    val vmContext = presenter.navigator
                    (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).prepareState()
                    val notSelectedText = presenter.getVoucherText(null)
                    (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).refreshState()
                    val checkBoxState = presenter.getCheckboxState(null)
                    val faceVerify = presenter.faceVerifyStatus
                    val isFingerprintShown = presenter.biometricStatus
                    (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).refreshState()
                    val bioSwitchStyle = presenter.getBioSwitchStyle(
                        null,
                        (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).getAgreementCheckInfo()
                    )
                    (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).refreshState()
                    val awardsShow = presenter.getAwardsShow(
                        null,
                        (presenter.passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).getAgreementCheckInfo()
                    )
                    val awardsInfo = presenter.buildAwardsInfo()
                    CashierUtils.reportPasswordVerifyClick(
                        vmContext,
                        4,
                        notSelectedText,
                        "指纹",
                        checkBoxState,
                        faceVerify,
                        isFingerprintShown,
                        bioSwitchStyle,
                        awardsShow,
                        awardsInfo
                    )
                    // As in the hint handler, a failed put is ignored and the event is still sent.
                    val params = CashierUtils.buildLogParams(presenter.navigator).apply {
                        try {
                            put("pswd_source", "支付验证页")
                        } catch (t: Exception) {
                            // ignore
                        }
                    }
                    GaltaNorCallBackCenter.getInstance().onEvent("wallet_onesteppswd_setting_agreement_imp", params)
                }
            }

            // The checkbox state is stored as the no-password choice before msg is submitted, so
            // the presenter reads it during submission.
            override fun onResult(isChecked: Boolean, msg: String?) {
                callback?.let {
                    (it as PasswordVerifyPresenter.PasswordVerifyCallback).presenter.selectedOpenNoPwd = isChecked
                }
                callback?.let {
                    (it as PasswordVerifyPresenter.PasswordVerifyCallback).submitPassword(msg)
                }
                callback?.let {
                    (it as PasswordVerifyPresenter.PasswordVerifyCallback).reportInputEvent()
                }

                isVerifyDone = true
                keepDialogConfig.preferPwdCheck = true
            }
        }

        // Runs only after all listeners are attached, so any event fired during setup already has
        // a handler.
        passwordView.setupViews()
        // Only a throw while posting is caught here. The runnable itself runs later on the UI
        // thread, outside this try.
        try {
            // Runs after the decor view has been posted to, wrapped in FragmentPostRunnable with
            // this fragment. It swaps the loading drawable chosen by show_new_loading and gives
            // the loading layout a safe click listener.
            activity?.window?.decorView?.post(FragmentPostRunnable(this, Runnable {
                contentView?.let {
                    val loadingLayout = it.loadingLayout
                    val progressBar = loadingLayout?.findViewById<ProgressBar>(R.id.cj_pay_loading_view)
                    val isShowNew = SettingsManager2.getInstance().brandPromotionConfig.show_new_loading
                    // The new drawable takes over the old one's bounds so that it draws in the
                    // same area. With no old drawable, an empty Rect is used.
                    val old = progressBar?.indeterminateDrawable?.bounds ?: Rect()
                    progressBar?.let {
                        it.indeterminateDrawable = if (isShowNew) {
                            loadingLayout?.context?.resources?.getDrawable(R.drawable.cj_pay_gif_loading_animal)
                        } else {
                            loadingLayout?.context?.resources?.getDrawable(R.drawable.cj_pay_bg_loading_circle)
                        }
                    }

                    progressBar?.indeterminateDrawable?.bounds = old
                    // The INVISIBLE then VISIBLE toggle makes the progress bar stop and restart
                    // its indeterminate animation with the new drawable.
                    progressBar?.visibility = View.INVISIBLE
                    progressBar?.visibility = View.VISIBLE

                    loadingLayout?.let { loadingLayout ->
                        CJPayViewUtils.setSafeClickListener(loadingLayout, UnitViewAction)
                    }
                }

            }))
        } catch (_: Throwable) {
        }
    }

    /**
     * Null until bindViews has run.
     */
    override fun getContentView(): View? {
        return contentView?.pwdRootView
    }

    /**
     * Hides back, forget and right-hand text, shows the loading layout and resets the title.
     * hideLoading and showErrorMessage undo this.
     */
    override fun showLoading() {
        contentView?.let {
            it.backView?.visibility = View.GONE
            it.forgetPwdView?.visibility = View.GONE
            it.rightTextView?.visibility = View.GONE
            it.loadingLayout?.visibility = View.VISIBLE
            it.titleView?.text = it.getTitle()
            val buttonInfo = it.verifyCallback?.let { cb ->
                (cb as PasswordVerifyPresenter.PasswordFragmentCallback).getButtonInfo()
            }
            val buttonDesc = buttonInfo?.desc
            // The verify text is hidden only when the current button info has a non-empty
            // description; otherwise it keeps its visibility.
            if (TextUtils.isEmpty(buttonDesc)) {
            } else {
                it.verifyTextView?.visibility = View.GONE
            }
        }
    }

    /**
     * Passing an empty message means the page is restored and the input cleared, with no toast or
     * inline error.
     */
    override fun hideLoading() {
        showErrorMessage(true, "", false)
    }

    /**
     * Does nothing once the activity is gone or finishing. When isActive is true, it hides
     * loading, shows back, and sets the title to half_input_password_title if that is non-empty,
     * else to the default string. The input is cleared in every case. A non-empty msg is then
     * shown as a short toast or as an inline error, depending on isToast.
     */
    fun showErrorMessage(isActive: Boolean, msg: String?, isToast: Boolean) {
        if (activity == null || activity != null && activity!!.isFinishing) {
            return
        }
        contentView?.let {
            val isSwitchType = isVerifyDone
            if (isActive) {
                it.loadingLayout?.visibility = View.GONE
                it.backView?.visibility = View.VISIBLE
                it.titleView?.let { titleView ->
                    val defaultTitle = it.context?.resources?.getString(R.string.cj_pay_input_pwd)
                    val halfInputPasswordTitle = SettingsManager2.getInstance().titleConfig.half_input_password_title
                    titleView.text = if (halfInputPasswordTitle.length > 0) halfInputPasswordTitle else defaultTitle
                }

                // The argument is isVerifyDone, so focus handling depends on whether a submission
                // or verify result has already happened.
                it.onFocusChanged(isSwitchType)
            }

            it.clearInput()

            if (!TextUtils.isEmpty(msg)) {
                if (isToast) {
                    ToastUtils2.showToast(it.context, msg, Toast.LENGTH_SHORT)
                } else {
                    it.errorHolder.showError(msg)
                }
            }
        }
    }

    /**
     * Posts the verify-info request and starts a loading state. The response handler decides
     * whether to start face checking, open an H5 page or show an error. from "1" also stores the
     * page height; logSource is passed through to the face check.
     */
    fun requestVerifyInfo(
        from: String,
        logSource: String
    ) {
        // Without a host, nothing is sent and no loading state is shown.
        val host = (this.host ?: return) as PasswordVerifyPresenter.PasswordFragmentCallback
        if ("1" == from) {
            callback?.let {
                contentView?.isNoPwdStyle()
                val presenter = (it as PasswordVerifyPresenter.PasswordVerifyCallback).presenter
                presenter.passwordCallback?.let { passwordCallback ->
                    (passwordCallback as PasswordVerifyPresenter.PasswordFragmentCallback).refreshState()
                }

                // For example, a page height of 470 is stored in the navigator extras as "470"
                // under result_height.
                presenter.navigator.extras.put("result_height", presenter.getPageHeight().toString())
            }
        }

        // A null trade_no or merchant id is sent as an empty string.
        val request = VerifyInfoRequest().apply {
            trade_no = host.presenter.navigator.host.config.merchantInfo.tradeConfirmParams.trade_no ?: ""
            merchant_id = host.getMerchantId() ?: ""
            process_info = host.presenter.navigator.host.config.merchantInfo.processInfo
            risk_info = host.presenter.navigator.host.config.merchantInfo.getHttpRiskInfo(false)
        }
        val url = CashierUtils.buildGatewayUrl(
            "bytepay.cashdesk.get_verify_info",
            2
        )
        requestHandle = NetworkClient2.post(
            url,
            CashierUtils.buildRequestParams(
                "bytepay.cashdesk.get_verify_info",
                request.toJsonString(),
                host.presenter.navigator.host.config.merchantInfo.appId ?: "",
                host.getMerchantId() ?: ""
            ), CashierUtils.buildHeaders(null), object : JsonResponseListener {
                // Clears isRequesting first, then handles the response. A missing response object
                // shows a network-error toast; an unparseable body stops loading silently. A
                // verify_type other than face, member_auth or bind_card leaves the loading state
                // as it is.
                override fun onResponse(response: JSONObject) {
                    isRequesting = false
                    val responseData = response.optJSONObject("response")
                    if (responseData == null) {
                        showErrorMessage(
                            true,
                            context?.resources?.getString(R.string.cj_pay_network_error),
                            true
                        )
                        stopLoadingState()
                        return
                    }
                    val resParams = CJPayViewUtils.parseObject(responseData, VerifyInfoResponse::class.java)
                    if (resParams == null) {
                        stopLoadingState()
                        return
                    }
                    // A failure code stops loading, shows the message and returns, so the
                    // verify_type branches below do not run.
                    if ("CD000000" != resParams.code) {
                        stopLoadingState()
                        showErrorMessage(true, resParams.msg, true)
                        return
                    }

                    // When a callback is set and a FaceVerifyVM was found, this branch returns
                    // without calling stopLoadingState. The loading state is then left to the face
                    // flow. Otherwise loading is stopped here.
                    if ("face" == resParams.verify_type) {
                        val callback = callback
                        if (callback != null) {
                            val faceVerifyInfo = resParams.face_verify_info
                            val presenter = (callback as PasswordVerifyPresenter.PasswordVerifyCallback).presenter
                            // The first FaceVerifyVM among the host steps is used. A failure while
                            // scanning is treated the same as finding none.
                            val vm = try {
                                presenter.navigator.host.steps.firstOrNull { item -> item is FaceVerifyVM } as FaceVerifyVM?
                            } catch (e: Exception) {
                                null
                            }
                            if (vm != null) {
                                // Starts from the last response's out_trade_no, or an empty
                                // string, and is replaced by the trade confirm params'
                                // out_trade_no when that one is non-empty.
                                var tradeNo = presenter.lastResponse?.out_trade_no ?: ""
                                val iFaceCheckCallback = PasswordFaceCheckCallback(PasswordVerifyPresenter.PasswordFragmentOwner(presenter))
                                // The interceptor and show style are set on the view model, and
                                // checkFragment is called, before the face check starts.
                                vm.interceptor = iFaceCheckCallback
                                vm.payType = faceVerifyInfo.show_style

                                vm.faceCheckService?.setCounterCommonParams(vm.navigator.host.config.commonParamsProvider?.getCommonParams())
                                iFaceCheckCallback.checkFragment()
                                if (!TextUtils.isEmpty(vm.navigator.host.config.merchantInfo.tradeConfirmParams.out_trade_no)) {
                                    tradeNo = vm.navigator.host.config.merchantInfo.tradeConfirmParams.out_trade_no
                                }
                                // Without a face check service no check is started, but the log
                                // line and the verify-type selection below still run.
                                vm.faceCheckService?.let {
                                    it.gotoCheckFace(
                                        vm.navigator.context as Activity,
                                        it.getFaceVerifyParams(
                                            tradeNo, 1004, "cashdesk_pay", faceVerifyInfo.verify_channel,
                                            CJPayHostInfo.toJson(vm.buildRequestParams()), true, faceVerifyInfo.show_style,
                                            faceVerifyInfo.button_desc, vm.navigator.host.config.userInfoProvider?.uid ?: "", faceVerifyInfo.face_scene,
                                            logSource, faceVerifyInfo.skip_check_agreement
                                        ),
                                        FaceCheckCallback(vm, tradeNo, 1004, faceVerifyInfo, logSource, iFaceCheckCallback)
                                    )
                                }
                                Logger2.log("验证-人脸")
                                vm.navigator.selectVerifyType("人脸")
                            } else {
                                stopLoadingState()
                            }
                            return
                        }
                        // Reached only when callback is null.
                        stopLoadingState()

                    } else if ("member_auth" == resParams.verify_type || "bind_card" == resParams.verify_type) {
                        stopLoadingState()
                        if (dialog?.isShowing == true) {
                            dialog?.dismiss()
                        }
                        // For example, a jump_url of "p?a=1" becomes
                        // "p?a=1&source=sdk&service=02001110".
                        val url = resParams.jump_url + "&source=sdk&service=02001110"
                        callback?.let {
                            val presenter = (it as PasswordVerifyPresenter.PasswordVerifyCallback).presenter
                            val appId = presenter.navigator.host.config.merchantInfo.appId
                            val merchantId = presenter.navigator.host.config.merchantInfo.merchantId
                            val service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
                            // Without an H5 service nothing opens, although loading has already
                            // stopped and the dialog is closed.
                            if (service != null) {
                                val hostInfo = CJPayHostInfo()
                                hostInfo.merchantId = merchantId
                                hostInfo.appId = appId

                                service.startH5(H5ParamBuilder().setContext(presenter.navigator.context).setUrl(url)
                                        .setHostInfo(CJPayHostInfo.toJson(hostInfo)))
                            }
                        }
                    }
                }

                // Stops loading before clearing isRequesting, then shows the network-error string
                // as a toast.
                override fun onError(error: JSONObject) {
                    stopLoadingState()
                    isRequesting = false
                    showErrorMessage(
                        true,
                        context?.resources?.getString(R.string.cj_pay_network_error),
                        true
                    )
                }
            }
        )
        // Sent right after the post is issued, whatever its outcome.
        CashierUtils.reportMissingParams(
            "追光_getverifyinfo",
            "wallet_rd_getverifyinfo_interface_params_verify",
            CJPayHostInfo.pluginVersion,
            CJPayHostInfo.pluginName,
            host.getMerchantId() ?: ""
        )

        // While the dialog is showing, its button text is saved and blanked, the button is made
        // unclickable and the spinner is shown. Otherwise a full-screen overlay is added to the
        // activity content.
        if (dialog?.isShowing == true) {
            dialog?.let {
                it.savedButtonText = it.confirmButton?.text?.toString() ?: ""
                it.confirmButton?.text = ""
                it.confirmButton?.isClickable = false
                it.progressBar?.visibility = View.VISIBLE
            }
        } else {
            activity?.let {
                val content = it.findViewById<FrameLayout>(android.R.id.content)
                val childCount = content.childCount
                // A count above 1 means something sits above the first child. If the topmost child
                // is an overlay already tagged as loading, it is reused and no second one is
                // added.
                if (childCount > 1) {
                    val viewTag = content.getChildAt(childCount - 1).tag
                    if ("loading_view_in_activity" == viewTag) {
                        isRequesting = true
                        return
                    }
                }
                var loadingContainer = LayoutInflater.from(it)
                    .inflate(R.layout.cj_pay_loading_dialog, content, false) as RelativeLayout
                // Forced to MATCH_PARENT in both directions so that the overlay covers the whole
                // content area.
                loadingContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                loadingContainer.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // This tag is how a later call here and stopLoadingState find the overlay.
                loadingContainer.tag = "loading_view_in_activity"
                loadingContainer.findViewById<CJPayTextLoadingView>(R.id.cj_pay_loading_view).startLoading()

                content.addView(loadingContainer)
                content.invalidate()
            }
        }
        // Also set on the early-return path above, so back taps wait in both cases.
        isRequesting = true
    }

    /**
     * Undoes whichever loading state requestVerifyInfo chose, based on whether the dialog is
     * showing now, not when loading began. The dialog's button gets back savedButtonText and
     * becomes clickable again.
     */
    fun stopLoadingState() {
        if (dialog?.isShowing == true) {
            dialog?.let {
                it.confirmButton?.text = it.savedButtonText
                it.confirmButton?.isClickable = true
                it.progressBar?.visibility = View.GONE
            }
        } else {
            activity?.let {
                val content = it.findViewById<FrameLayout>(android.R.id.content)
                val childCount = content.childCount
                // Only the topmost child, and only when it carries the loading tag, is removed;
                // other content is left alone.
                if (childCount > 1) {
                    val loadingView = content.getChildAt(childCount - 1)
                    val viewTag = loadingView.tag
                    if ("loading_view_in_activity" == viewTag) {
                        content.removeView(loadingView)
                    }
                }

                content.invalidate()
            }
        }
    }

    /**
     * Opens the set-password guide in the H5 service. A missing host gives empty ids, and a
     * missing service means nothing opens.
     */
    private fun openSetPasswordGuide() {
        val appId = host?.let {
            (it as PasswordVerifyPresenter.PasswordFragmentCallback).presenter.navigator.host.config.merchantInfo.appId
        } ?: ""
        val merchantId = (host as PasswordVerifyPresenter.PasswordFragmentCallback?)?.getMerchantId() ?: ""
        // For example, merchant "m1" and app "a1" give
        // "/usercenter/setpass/guide?merchant_id=m1&app_id=a1".
        val guideUrl = "/usercenter/setpass/guide" + "?merchant_id=" + merchantId + "&app_id=" + appId
        val service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
        val hostInfo = CJPayHostInfo()
        hostInfo.merchantId = merchantId
        hostInfo.appId = appId
        val builder = H5ParamBuilder()
                .setContext(context)
                .setUrl(guideUrl)
                .setHostInfo(CJPayHostInfo.toJson(hostInfo))
        service?.startH5(builder)
    }

    /**
     * For the new style nothing is changed here. Otherwise a non-empty desc replaces the forget
     * text, and a ForgetPwdSelectAction is attached as a safe click listener.
     */
    fun bindForgetPwdInfo(forgetPwdInfo: ForgetPwdInfo) {
        contentView?.let {
            if (forgetPwdInfo.isNewStyle) {
            } else {
                if (!TextUtils.isEmpty(forgetPwdInfo.desc)) {
                    it.forgetPwdView?.text = forgetPwdInfo.desc
                }
                it.forgetPwdView?.let { forgetPwdView ->
                    CJPayViewUtils.setSafeClickListener(forgetPwdView, ForgetPwdSelectAction(it, forgetPwdInfo))
                }
            }
        }
    }

    override fun isBackPressEnabled(): Boolean {
        return true
    }

    /**
     * Cancels the pending request and, if one was still marked running, removes its loading state,
     * so no overlay or disabled button is left behind.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        requestHandle?.cancel()
        if (isRequesting) {
            stopLoadingState()
            isRequesting = false
        }
    }

    /**
     * Pairs with onResume: screenshots are allowed again while this page is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        activity?.let {
            ActivityStack2.allowScreenshot(it)
        }
    }

    /**
     * Each return to the page clears the typed password and its field, re-enables forget, blocks
     * screenshots, and calls disableCheck on the navigator callback with a fixed label.
     */
    override fun onResume() {
        super.onResume()

        contentView?.let { passwordView ->
            passwordView.inputPassword = ""
            passwordView.pwdEditText?.let {
                it.setText("")
                it.postInvalidate()
                // After the reset above, the text is empty, so the description is built with a
                // length of 0.
                it.contentDescription = passwordView.context?.resources?.getString(R.string
                        .cj_pay_input_pwd, it.text.toString().length)
            }
            passwordView.onInputCleared(false)
        }
        // This undoes the disabling done on the reset_pwd path.
        contentView?.setForgetPwdEnabled(true)

        activity?.let {
            ActivityStack2.blockScreenshot(it)
        }

        callback?.let {
            (it as PasswordVerifyPresenter.PasswordVerifyCallback).presenter.navigator.callback.disableCheck("密码")
        }
    }

    /**
     * Declares no members. The code reaches its real behaviour by casting to
     * PasswordVerifyCallback.
     */
    interface VerifyCallback

    /** The face-verify guide shown over the page: its confirm button turns into a spinner while verify info loads. */
    class VerifyDialog(context: android.content.Context) : android.app.Dialog(context) {
        /**
         * Holds the confirm button text while it is blanked during loading; stopLoadingState
         * writes it back.
         */
        var savedButtonText = ""
        var confirmButton: android.widget.TextView? = null
        var progressBar: ProgressBar? = null
    }

    interface VerifyHost

}
