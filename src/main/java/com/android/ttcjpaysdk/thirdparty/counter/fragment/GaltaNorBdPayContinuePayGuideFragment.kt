/*
 * Shows a guide screen inside the checkout counter that offers to continue paying with a
 * recommended pay type, built from a HintInfo kept in the companion's shared hintData. The base
 * fragment's hooks run initData to load hintData from the "hint_data" argument and bindViews to
 * wrap the root view in a HintViewHolder; initViews and initActions then fill that view and attach
 * click listeners. Both need the holder, which is lateinit, so bindViews must come first. User and
 * payment actions go through the loader cast to PayGuideCallback, loading indicators are switched
 * by name on the holder, and tracking events are merged into the cashier's common params.
 */
package com.android.ttcjpaysdk.thirdparty.counter.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.tracking.GaltaNorCallBackCenter
import d.a.a.b.image.ImageLoader
import app.pay.Marker
import app.theme.ThemeManager
import app.anim.AnimationUtils2
import app.anim.ToastUtils2
import app.pay.sdk.feature.bean.HintInfo
import app.counter.bean.PayChannel
import app.cashier.params.CashierParamsBuilder
import app.cashier.callback.view.ButtonClickListener
import app.cashier.callback.view.HintViewHolder
import app.cashier.callback.view.IconSpanLoader
import app.cashier.callback.view.ImageClickListener
import app.cashier.callback.view.TextClickListener
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import org.json.JSONObject

/**
 * The host's loader must implement PayGuideCallback: bindActions casts it unchecked and initViews
 * and handlePayStatus use !!, while the other callers skip quietly when the cast gives null.
 */
class GaltaNorBdPayContinuePayGuideFragment : CJPayBaseFragment() {
    /**
     * Assigned only in bindViews, and only when the view is non-null; the loading and enable
     * helpers return early while isViewCreated is false, but inOrOutWithAnimation reads it
     * directly.
     */
    lateinit var bdPayContinuePayGuideWrapper : HintViewHolder

    override fun getContentViewLayoutId(): Int {
        return R.layout.cj_pay_fragment_lark_continue_pay_guide_layout
    }

    /**
     * With no arguments bundle, hintData keeps whatever value it already holds, since it lives in
     * the companion; with a bundle lacking a HintInfo under "hint_data", mockData fills it.
     */
    override fun initData() {
        arguments?.let {
            val data = (it.getSerializable("hint_data") as? HintInfo)
            if (data != null) {
                hintData = data
            } else {
                hintData = mockData()
            }
        }
    }

    override fun bindViews(view: View?) {
        view?.let {
            bdPayContinuePayGuideWrapper = HintViewHolder(it)
        }
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        initViews()
    }

    override fun initActions(view: View?) {
        bindActions()
    }

    /**
     * When animated, the slide is posted to the view's message queue with isShow as the slide-up
     * flag; otherwise visibility flips at once between VISIBLE and GONE. Nothing happens while the
     * fragment has no activity.
     */
    override fun inOrOutWithAnimation(isWithAnimation: Boolean, isShow: Boolean) {
        val rootLayout = bdPayContinuePayGuideWrapper.hintRootView
        val layout = if (activity != null) rootLayout else null
        layout?.let {
            if (isWithAnimation) {
                it.post(ShowLayoutRunnable(it, this, isWithAnimation, isShow))
            } else {
                it.visibility = if (isShow) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing unless hosted by CJPayCheckoutCounterActivity. Sub pay type "0" shows the
     * full-screen loading, "2" clears all loading and opens the method list. "1" starts the pay
     * process and shows the loading only when fingerprint is supported, and any other value does
     * nothing.
     */
    fun handlePayStatus(isSupportFingerPrint: Boolean) {
        val activity = activity
        if (activity == null
            || activity !is CJPayCheckoutCounterActivity) {
            return
        }
        // A null sub pay type counts as "1", so a loader returning null behaves like the
        // fingerprint case.
        val subPayType = (loader as? PayGuideCallback)!!.getSubPayType() ?: "1"
        if ("0" == subPayType) {
            showLoading("full_screen_loading")
        } else if ("1" == subPayType) {
            if (isSupportFingerPrint) {
                val callback = loader as? PayGuideCallback ?: return
                callback.startPayProcess(null, false, false, false, true)
                showLoading("full_screen_loading")
            }
        } else if ("2" == subPayType) {
            resetAllLoading()
            (loader as? PayGuideCallback)?.gotoMethodFragment()
        }
    }

    /**
     * Does nothing when hintData is null; all three listeners share one ContinuePayGuideCallback
     * built from the current hint texts.
     */
    fun bindActions() {
        val data = hintData ?: return
        val marker = loader as PayGuideCallback
        // When rec_pay_type has no sub pay type, the callback is told "new_bank_card", matching
        // the default the rest of the screen uses.
        val callback = ContinuePayGuideCallback(
            marker,
            data.rec_pay_type?.sub_pay_type ?: "new_bank_card",
            data.button_text,
            data.sub_button_text,
            this@GaltaNorBdPayContinuePayGuideFragment
        )

        CJPayViewUtils.setSafeClickListener(bdPayContinuePayGuideWrapper.backView, ImageClickListener(callback))
        CJPayViewUtils.setSafeClickListener(bdPayContinuePayGuideWrapper.insufficientConfirmBtn, ButtonClickListener(callback))
        CJPayViewUtils.setSafeClickListener(bdPayContinuePayGuideWrapper.otherMethodBtn, TextClickListener(callback))
    }

    fun startPwdVerify() {
        // Password verification starts only when checkout data exists, the fragment is attached
        // and ToastUtils2.isSafeToOperate() passes. Otherwise the call does nothing.
        if (CJPayCheckoutCounterActivity.checkoutData != null && this.activity != null) {
            if (ToastUtils2.isSafeToOperate()) {
                (loader as? PayGuideCallback)?.startVerifyForPwd()
                // The button enters its loading state here. setLoadingState is passed true along
                // with the button text.
                showButtonLoading("btn_loading")
            }
        }
    }


    /** Turns the guide's buttons on or off (off once the counter's data was refreshed under it). */
    fun setGuideEnabled(enabled: Boolean) {
        if (!isViewCreated) {
            return
        }
        bdPayContinuePayGuideWrapper.insufficientConfirmBtn.isEnabled = enabled
        bdPayContinuePayGuideWrapper.otherMethodBtn.isEnabled = enabled
    }

    /**
     * Clears the button, half-screen and full-screen loadings together and restores the button's
     * label.
     */
    fun resetAllLoading() {
        if (!isViewCreated) {
            return
        }
        // Prefers the hint's button text and falls back to the string resource; when both are null
        // (no text and no context), nothing is reset at all.
        val btnText = hintData?.button_text
            ?: (context?.resources?.getString(R.string.cj_pay_hint_continue_pay_or_not_new))

        btnText?.let {
            bdPayContinuePayGuideWrapper.setLoadingState("btn_loading", false, it)
            bdPayContinuePayGuideWrapper.setLoadingState("half_screen_loading", false, "")
            bdPayContinuePayGuideWrapper.setLoadingState("full_screen_loading", false, "")
        }
    }

    /**
     * Uses the same text fallback as resetAllLoading, so the button keeps its label while loading.
     */
    fun showButtonLoading(loadingType : String) {
        if (!isViewCreated) {
            return
        }
        val btnText = hintData?.button_text
            ?: (context?.resources?.getString(R.string.cj_pay_hint_continue_pay_or_not_new))

        btnText?.let {
            bdPayContinuePayGuideWrapper.setLoadingState(loadingType, true, it)
        }
    }

    /**
     * Non-button loadings take an empty text, as they have no label to keep.
     */
    fun showLoading(loadingType: String) {
        if (!isViewCreated) {
            return;
        }
        bdPayContinuePayGuideWrapper.setLoadingState(loadingType, true, "")
    }

    /**
     * Returns without touching the view when hintData is null. Besides filling the view, this also
     * submits a payment and sends an impression event each time it runs.
     */
    fun initViews() {
        val data = hintData ?: return
        with(bdPayContinuePayGuideWrapper) {
            backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_new)
            context?.let {
                middleTitle.text = it.resources.getString(R.string.cj_pay_hint_bind_card_specify_suffix)
            }

            bottomDividerLine.visibility = View.GONE
            val themeConfig = ThemeManager.getInstance().getThemeConfig()
            // The theme's main color must be a string Color.parseColor accepts, such as "#FE2C55";
            // otherwise the call throws.
            themeConfig?.colorInfo?.mainColor?.let { colorCode ->
                hintIcon.setBackgroundColor(Color.parseColor(colorCode))
            }
            hintTitle.text = data.status_msg
            // For "new_bank_card" the subtitle shows sub_status_msg centered; "bank_card" and
            // "balance" build prefix + title + suffix, with an icon when a URL exists; any other
            // type leaves the subtitle as the layout defines it.
            val payType = data.rec_pay_type.sub_pay_type

            // 处理支付方式
            if ("new_bank_card" == payType) {
                hintSubTitle.visibility = View.VISIBLE
                hintSubTitle.gravity = Gravity.CENTER
                hintSubTitle.text = data.sub_status_msg
            } else if ("bank_card" == payType || "balance" == payType) {
                val recPayTypeInfo = data.rec_pay_type
                val title = recPayTypeInfo?.title
                // The subtitle is shown whenever the title is present. Without an icon URL it
                // falls back to the text-only branch below.
                if (!title.isNullOrEmpty()) {
                    hintSubTitle.visibility = View.VISIBLE
                    val prefix = context.resources.getString(R.string.cj_pay_hint_change_or_not_new)
                    val suffix = " " + context.resources.getString(R.string.cj_pay_hint_continue_pay_or_not_new)
                    val recTitle = recPayTypeInfo.title
                    val icon = recPayTypeInfo.icon_url
                    if (!TextUtils.isEmpty(recTitle)) {
                        if (!TextUtils.isEmpty(icon)) {
                            // Loading is asynchronous, so the subtitle text arrives after
                            // initViews returns; the same prefix, title and suffix are handed to
                            // IconSpanLoader.
                            ImageLoader.instance.loadBitmapWithCallback(
                                icon,
                                IconSpanLoader(
                                    bdPayContinuePayGuideWrapper,
                                    4f,
                                    4f,
                                    prefix,
                                    recTitle,
                                    suffix,
                                    hintSubTitle
                                )
                            )
                        } else {
                            hintSubTitle.text = SpannableString(prefix + recTitle + suffix)
                            hintSubTitle.visibility = View.VISIBLE
                        }
                    }
                }
            }


            // With a new card there is no second choice, so the other-method button is hidden and
            // the confirm button is pinned to the parent's bottom with a 52dp margin. Otherwise
            // the confirm button sits above the other-method button with 16dp.
            if ("new_bank_card" == data.rec_pay_type.sub_pay_type) {
                otherMethodBtn.visibility = View.GONE
                insufficientConfirmBtn.text = data.button_text
                val layoutParams = bdPayContinuePayGuideWrapper.confirmBtnLayout.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.setMargins(0, 0, 0, ToastUtils2.dpToPx(bdPayContinuePayGuideWrapper.context, 52f))
            } else {
                otherMethodBtn.visibility = View.VISIBLE
                otherMethodBtn.text = data.sub_button_text
                insufficientConfirmBtn.text = data.button_text
                val layoutParams = bdPayContinuePayGuideWrapper.confirmBtnLayout.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ABOVE, otherMethodBtn.id)
                layoutParams.setMargins(0, 0, 0, ToastUtils2.dpToPx(bdPayContinuePayGuideWrapper.context, 16f))
            }

            // Balance and bank card are submitted straight away: balance sends pay type and pay id
            // "balance", bank card sends "quickpay" with the recommended bank_card_id. A new card
            // submits nothing and waits for the user.
            hintData?.let { data ->
                val subPayType = data.rec_pay_type?.sub_pay_type

                if ("balance" == subPayType) {
                    val payChannel = PayChannel()
                    payChannel.payType = "balance"
                    payChannel.payId = "balance"
                    (loader as? PayGuideCallback)!!.submitPayment(payChannel)

                } else if ("bank_card" == subPayType) {
                    val payChannel = PayChannel()
                    payChannel.payType = "quickpay"
                    payChannel.payId = data.rec_pay_type.pay_type_data.bank_card_id
                    (loader as? PayGuideCallback)!!.submitPayment(payChannel)

                } else if ("new_bank_card" == subPayType) {

                }
            }

            // 埋点
            activity?.let {
                // Tracking needs the counter activity's response code and message, so any other
                // host skips the event.
                if (it !is CJPayCheckoutCounterActivity) {
                    return@let
                }

                val amount = it.responseCode
                val errorMsg = it.responseMsg
                val recMethod = data.rec_pay_type.sub_pay_type

                // "method" is always "quickpay" and "activity_info" always the literal "[]",
                // whatever the recommended method.
                val params = JSONObject().apply {
                    put("error_code", amount)
                    put("error_message", errorMsg)
                    put("method", "quickpay")
                    put("rec_method", recMethod)
                    put("activity_info", "[]")
                }
                GaltaNorCallBackCenter.getInstance().onEvent(
                    "wallet_cashier_second_pay_page_imp",
                    CashierParamsBuilder.buildCommonParams().apply {
                        // Keys are copied one by one, so a key already in the common params is
                        // overwritten by the page's value.
                        for (key in params.keys()) {
                            put(key, params.get(key))
                        }
                    }
                )

            }
        }
    }

    /**
     * Builds a HintInfo whose sub pay type is "new_bank_card", so the screen takes the new-card
     * layout with a single button and submits nothing.
     */
    private fun mockData(): HintInfo? {
        return HintInfo().apply {
            rec_pay_type.sub_pay_type = "new_bank_card"
            status_msg = "支付失败"
            button_text = "添加新卡支付"
        }
    }

    /**
     * Contract the host's loader fulfils; every payment, verification and navigation step of this
     * screen is delegated to it.
     */
    interface PayGuideCallback : Marker {

        fun closeAll()
        fun submitPayment(payChannel: PayChannel?)
        fun gotoMethodFragment()
        fun getSubPayType(): String?
        fun startPayProcess(
            subPayType: String?,
            force: Boolean,
            securityCheck: Boolean,
            searchPayGuide: Boolean,
            isBytePay: Boolean
        )
        fun startVerifyForPwd()
        fun startVerifyFingerprint()
        fun startVerifyForCardSign()
        fun notifyVisibility(isVisible: Boolean)
    }
    /**
     * Holds the layout, the fragment and the slide direction until the posted run; the isVisible
     * argument is not kept.
     */
    class ShowLayoutRunnable constructor(layout: FrameLayout, fragment: GaltaNorBdPayContinuePayGuideFragment, isVisible: Boolean, isSlideUp: Boolean) : Runnable {
        val layout: FrameLayout
        val fragment: GaltaNorBdPayContinuePayGuideFragment
        val isSlideUp: Boolean
        public override fun run() {
            val activity = fragment.activity
            // A detached fragment gives a null activity, which does not stop the slide; only a
            // finishing activity does.
            if (activity?.isFinishing ?: false) {
                return
            }
            AnimationUtils2.slideVerticalFull(layout, isSlideUp, fragment.activity, null)
        }
        init {
            this.layout = layout
            this.fragment = fragment
            this.isSlideUp = isSlideUp
        }
    }

    companion object {
        /**
         * Shared by every instance of this fragment and kept after a view is destroyed, so a later
         * instance sees the last value unless initData replaces it.
         */
        @JvmField
        var hintData: HintInfo? = null

        /**
         * Forwards the visibility to the loader, or does nothing when the loader is not a
         * PayGuideCallback.
         */
        @JvmStatic
        fun dispatchCallback(fragment: GaltaNorBdPayContinuePayGuideFragment, visible: Boolean) {
            val callback = fragment.loader as? PayGuideCallback
            callback?.notifyVisibility(visible)
        }

        /**
         * Sends the click event only when hosted by the counter activity, merging page fields over
         * the common params key by key.
         */
        @JvmStatic
        fun reportPayPageClick(fragment: GaltaNorBdPayContinuePayGuideFragment, buttonName: String, method: String, recMethod: String) {
            val activity = fragment.activity as? CJPayCheckoutCounterActivity
            if (activity != null) {
                val amount: String = activity.responseCode
                val errorMsg: String = activity.responseMsg
                // A pwd_check_way of "3" reports pswd_pay_type "1"; any other value, for example
                // "0", reports "0".
                val pswdPayType = if ("3" == CJPayCheckoutCounterActivity.checkoutData.user_info.pwd_check_way) {
                    "1"
                } else {
                    "0"
                }
                val params = JSONObject()
                params.put("error_code", amount)
                params.put("error_message", errorMsg)
                params.put("pswd_pay_type", pswdPayType)
                params.put("button_name", buttonName)
                params.put("method", method)
                params.put("rec_method", recMethod)
                params.put("activity_info", "[]")
                val commonParams: JSONObject = CashierParamsBuilder.buildCommonParams()
                for (key in params.keys()) {
                    commonParams.put(key, params.get(key))
                }
                GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_second_pay_page_click", commonParams)
            }
        }
    }
}
