/*
 * Shows a guide after payment that offers to turn on password-free payment, and reports tracking
 * events for the page impression, each click and each setup result; subclasses build the view
 * holder and run the actual setup. bindViews stores the view holder from createPresenter in
 * pageViewer, and initActions then binds its listeners. setCounterData should run before onCreate,
 * because the impression event in onCreate reads pswdSource and counterData, and the startTime set
 * there is the base for every click's elapsed time. Results come back through onUpdate or onEvent;
 * both hide the progress and report a result event, and a success also disables the button and
 * closes the page after two seconds.
 */
package com.android.ttcjpaysdk.thirdparty.counter.fragment

import app.cashier.fingerprint.listener.DefaultPayGuideBackRunnable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import app.tracking.GaltaNorCallBackCenter
import app.anim.AnimationUtils2
import app.anim.CashierUtils
import app.anim.ToastUtils2
import cashdesk.sdk.model.ResultInfo
import app.cashier.callback.PayUpdateListener
import app.counter.bean.CashierCompleteInfo
import app.cashier.guide.presenter.GuideLoader
import app.cashier.callback.view.GuideActions
import app.cashier.callback.view.GuideViewHolderBase
import org.json.JSONObject

abstract class GaltaNorPasswordRelatedGuideFragment : CJPayBaseFragment(), PayUpdateListener {

    @JvmField
    var pageViewer: GuideViewHolderBase? = null
    @JvmField
    var presenter: GuideLoader? = null
    @JvmField
    var counterData: CashierCompleteInfo? = null
    @JvmField
    var extraParams: JSONObject? = null
    /**
     * Set in onCreate; each click event reports the current time minus this value, in
     * milliseconds.
     */
    @JvmField
    var startTime = 0L
    /**
     * Stays empty until setCounterData runs, and every tracking event sends it as pswd_source.
     */
    @JvmField
    var pswdSource = ""
    /**
     * onUpdate sets this to false on success, so taps made while the page waits to close are
     * ignored.
     */
    @JvmField
    var confirmEnabled = true

    @JvmField
    val guideActionListener: GuideActions = object : GuideActions {

        override fun onImageClick() {
            CashierUtils.uploadGuideClickEvent(
                buildPswdParams(),
                "免密协议",
                System.currentTimeMillis() - startTime,
                pswdSource,
                counterData?.result_guide_info?.pic_url.orEmpty(),
                buildAwardsInfo()
            )
            GaltaNorCallBackCenter.getInstance().onEvent(
                "wallet_onesteppswd_setting_agreement_imp",
                buildAwardsInfo(),
                buildPswdParams().apply {
                    putOpt("pswd_source", pswdSource)
                    // An empty or missing pic_url is sent as "words_style"; a non-empty URL is
                    // sent unchanged.
                    putOpt(
                        "pswd_type",
                        counterData?.result_guide_info?.pic_url.orEmpty().takeIf { it.isNotEmpty() } ?: "words_style"
                    )
                    // The method key is added only when getGuideMethod returns a non-empty string.
                    CashierUtils.getGuideMethod(counterData).takeIf { !TextUtils.isEmpty(it) }?.let { putOpt("method", it) }
                })
        }

        override fun onTextClick() {
            // The back press runs first, and the close event is reported after it from the
            // fragment's fields.
            activity?.onBackPressed()
            CashierUtils.uploadGuideClickEvent(
                buildPswdParams(),
                "关闭",
                System.currentTimeMillis() - startTime,
                pswdSource,
                counterData?.result_guide_info?.pic_url.orEmpty(),
                buildAwardsInfo()
            )
        }

        override fun onButtonClick() {
            // Taps rejected by isClickValid are dropped, as are all taps after a successful
            // result.
            if (ToastUtils2.isClickValid().not() || confirmEnabled.not()) {
                return
            }
            // The progress shown here is hidden again by onUpdate or onEvent when the result
            // arrives.
            pageViewer?.setProgressVisible(true)
            startPasswordSetting()
            CashierUtils.uploadGuideClickEvent(
                buildPswdParams(),
                counterData?.result_guide_info?.confirm_btn_desc ?: "开启免密支付",
                System.currentTimeMillis() - startTime,
                pswdSource,
                counterData?.result_guide_info?.pic_url.orEmpty(),
                buildAwardsInfo()
            )
        }
    }

    fun setCounterData(value: CashierCompleteInfo?) {
        this.counterData = value
        // A trade with isTradeAgain true gives "二次支付成功"; a false or missing flag, or a null value,
        // gives "支付完成后".
        pswdSource = if (value?.trade_info?.isTradeAgain == true) "二次支付成功" else "支付完成后"
    }

    override fun getContentViewLayoutId() = R.layout.cj_pay_fragment_password_related_guide_layout

    override fun initViews(parent: View, savedInstanceState: Bundle?) {
    }

    override fun bindViews(parentView: View) {
        // The holder is kept in pageViewer, not in presenter, and initActions needs it to bind
        // listeners.
        pageViewer = createPresenter(parentView)
    }

    override fun initData() {
    }

    override fun initActions(parent: View) {
        pageViewer?.bindListeners()
    }

    fun getSource(): String = "支付收银台"

    override fun setContentVisible(show: Boolean, iconRight: Boolean) {
        if (activity == null) {
            return
        }
        // Showing waits for a posted layout pass before sliding the view in; hiding makes the view
        // visible when iconRight is true and gone otherwise.
        if (show) {
            pageViewer?.view?.post {
                AnimationUtils2.slideHorizontal(pageViewer?.view, iconRight, activity, null)
            }
        } else {
            pageViewer?.view?.run {
                visibility = if (iconRight) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        GaltaNorCallBackCenter.getInstance().onEvent(
            "wallet_cashier_onesteppswd_setting_guide_page_imp",
            buildAwardsInfo(),
            buildPswdParams().apply {
                putOpt("is_pswd_guide", 1)
                putOpt("pswd_source", pswdSource)
                putOpt("pswd_type", counterData?.result_guide_info?.pic_url.orEmpty().takeIf { it.isNotEmpty() } ?: "words_style")
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detachView()
        presenter = null
    }

    abstract fun onVerifyFailed(result: ResultInfo)
    abstract fun onVerifySuccess(result: ResultInfo)
    abstract fun getPswdGuideType(): String //这个值会直接用于埋点里的pswd_guide_type字段
    abstract fun createPresenter(parentView: View): GuideViewHolderBase
    abstract fun startPasswordSetting()

    override fun onEvent(eventCode: String?, jsonString: String?) {
        // Results that arrive after the activity is gone or finishing are dropped without a toast
        // or event.
        if (activity == null || activity!!.isFinishing) {
            return
        }
        pageViewer?.setProgressVisible(false)
        // Shows jsonString as the toast and reports the result as failed (0), with eventCode and
        // jsonString as code and message.
        ToastUtils2.displayToast(activity, jsonString)
        val params = buildPswdParams()
        CashierUtils.uploadGuideResultEvent(params, pswdSource, 0, eventCode, jsonString, CashierUtils.getGuideMethod(counterData), counterData?.result_guide_info?.pic_url.orEmpty(), buildAwardsInfo())
    }

    override fun onUpdate(response: ResultInfo) {
        // A null response is reported as a failed result with an empty code and message, and
        // nothing else happens.
        if (response == null) {
            val params = buildPswdParams()
            CashierUtils.uploadGuideResultEvent(params, pswdSource, 0, "", "", CashierUtils.getGuideMethod(counterData), counterData?.result_guide_info?.pic_url.orEmpty(), buildAwardsInfo())
            return
        }
        // Only the exact code "CD000000" counts as success; any other code, including null, takes
        // the failure branch.
        val isSuccess = "CD000000" == response.code
        val params = buildPswdParams()
        CashierUtils.uploadGuideResultEvent(params, pswdSource, if (isSuccess) 1 else 0, response.code, response.msg, CashierUtils.getGuideMethod(counterData), counterData?.result_guide_info?.pic_url.orEmpty(), buildAwardsInfo())
        if (isSuccess) {
            // The button is disabled before onVerifySuccess runs, so a tap made during its
            // callbacks cannot start setup again.
            confirmEnabled = false
            onVerifySuccess(response)
            pageViewer?.setProgressVisible(false)
            finishDelayed(2000L)
        } else {
            pageViewer?.setProgressVisible(false)
            onVerifyFailed(response)
        }
    }

    fun finishDelayed(delayTime: Long) {
        // Nothing is scheduled when pageViewer or its view is null, and then the page does not
        // close by itself.
        pageViewer?.view?.postDelayed(DefaultPayGuideBackRunnable(this), delayTime)
    }

    fun buildAwardsInfo(): JSONObject {
        val bundle = JSONObject()
        val awardsInfo: String? = counterData?.result_guide_info?.voucher_display_text
        // With voucher_display_text "减5元", the event gets awards_info "减5元" and is_awards_show
        // "1"; a null or empty text gives "" and "0".
        val isAwardsShow = (awardsInfo.isNullOrEmpty()).not()
        CJPayViewUtils.safePut(bundle, "awards_info", if (isAwardsShow) awardsInfo else "")
        CJPayViewUtils.safePut(bundle, "is_awards_show", if (isAwardsShow) "1" else "0")
        return bundle
    }

    /**
     * @return 生成一个JsonObject, 作为埋点的构造参数
     */
    fun buildPswdParams(): JSONObject {
        val bundle = JSONObject()
        CJPayViewUtils.safePut(bundle, "pswd_guide_type", getPswdGuideType())
        val counterDataInfo = counterData?.result_guide_info
        // A non-empty result_guide_info title selects that object's quota; otherwise
        // nopwd_guide_info's quota is used. Either one defaults to 0.
        val pswdQuota = if (counterDataInfo?.title.isNullOrEmpty().not()) {
            counterDataInfo?.pswdQuota ?: 0
        } else {
            counterData?.nopwd_guide_info?.pswdQuota ?: 0
        }
        CJPayViewUtils.safePut(bundle, "pswd_quota", pswdQuota)
        // When extraParams is set, these keys are copied into it and extraParams itself is
        // returned. Callers' later putOpt calls therefore also write into extraParams, and keys
        // from earlier calls stay in it.
        extraParams?.run {
            val keys = bundle.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                CJPayViewUtils.safePut(this, key, bundle[key])
            }
            return this
        }
        return bundle
    }
}
