// Stand-in for the pay SDK's integrated counter page: opens the order (the tree's trade-create presenter), shows the home page, pays with the chosen method (trade confirm, then the method's SDK, or the bytepay counter for bank cards) and shows the result (the tree's trade-query presenter); the result goes to the host when the counter closes.
package com.android.ttcjpaysdk.integrated.counter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.cashdesk.model.CheckoutResponse
import app.cashdesk.model.ConfirmInfo
import app.cashdesk.model.PaymentTypeInfo
import app.cashdesk.model.PayInfoResponse
import app.counter.callbacks.ConfirmFragmentCallback
import app.counter.callbacks.CounterRef
import app.network.ResultListener
import cashdesk.counter.PayActionListener
import cashdesk.counter.PayStateListener
import cashier.outerpay.model.TradeCreateModel
import cashier.outerpay.model.TradeQueryModel
import cashier.outerpay.model.callCashierGateway
import cashier.outerpay.query.TradeCreatePresenter
import cashier.outerpay.query.TradeQueryPresenter
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.pay.sdk.base.ui.card.CardItemData
import app.tracking.GaltaNorCallBackCenter
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService
import com.android.ttcjpaysdk.base.service.ICJPayCounterService
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.base.service.INormalBindCardCallback
import com.android.ttcjpaysdk.integrated.counter.CJPayPanelManager
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayMethodFragment
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import cashdesk.sdk.model.CheckoutData
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorCompleteFragment
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorFingerprintGuideFragment
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorPasswordFreeGuideFragment
import app.counter.callbacks.CompleteActivityRef
import app.counter.callbacks.CompleteCallback
import app.cashier.model.ResultGuideInfo
import app.counter.bean.CashierCompleteInfo
import d.a.a.b.alipay.AlipayPaymentProvider
import org.json.JSONObject

open class CJPayCounterActivity : BaseActivity(), PayStateListener, PayActionListener {
    /** A page that shows a QR code to pay with. */
    interface QrCodeService {
        val fragment: Fragment?
    }

    // The SDK's short names, as its callbacks read them.
    @JvmField var z = false
    @JvmField var u = false
    @JvmField var v = false
    @JvmField var y: CardItemData? = null
    @JvmField var A: String? = ""
    @JvmField var w: String? = ""
    @JvmField var B: String? = ""
    /** Card ids that may not pay this time, with why. */
    @JvmField var H = HashMap<String, String>()
    @JvmField var j: ICJPayCounterService? = null
    @JvmField var i: CJPayConfirmFragment? = null
    @JvmField var d: CJPayPanelManager? = null
    @JvmField val a0: Lazy<Fragment?> = lazy { null }
    @JvmField val Y: Lazy<Fragment?> = lazy { GaltaNorFingerprintGuideFragment() }
    @JvmField val Z: Lazy<Fragment?> = lazy { GaltaNorPasswordFreeGuideFragment().apply { setCounterData(GaltaNorCompleteFragment.completeInfo) } }
    @JvmField val b0: Lazy<Fragment?> = lazy { null }

    @JvmField var isConfirmShowing = false
    @JvmField var needRefresh = false
    @JvmField var isPayAgainFlow = false
    @JvmField var isBindCardFlow = false
    @JvmField var isWaitingSign = false
    @JvmField var isWaitingVerify = false
    @JvmField var verifyService: ICJPayFingerprintService? = null
    @JvmField var qrCodeService: QrCodeService? = null
    /** Trade numbers paid in this visit. */
    @JvmField val tradeRecords = ArrayList<String>()
    @JvmField val shareData: ShareData? = ShareData()
    @JvmField var completeFragment: GaltaNorCompleteFragment? = null

    private val createPresenter = TradeCreatePresenter()
    private val queryPresenter = TradeQueryPresenter()
    /** The guide the last trade query asks the result page to offer. */
    private var resultGuide = ResultGuideInfo()

    override fun getContext(): Context = this

    val counterService: ICJPayCounterService?
        get() = j

    val panelManager: CJPayPanelManager?
        get() = d

    fun p2(): CJPayPanelManager = d!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        setContentView(container)
        d = CJPayPanelManager(this, container.id)
        createPresenter.attachView(TradeCreateModel(), this)
        queryPresenter.attachView(TradeQueryModel(), this)
        j = GaltaNorServiceManager.getInstance().getIService(ICJPayCounterService::class.java)
        verifyService = GaltaNorServiceManager.getInstance().getIService(ICJPayFingerprintService::class.java)
        val home = CJPayConfirmFragment()
        home.callback = ConfirmFragmentCallback(home, CounterRef(this))
        home.g_2 = CJPayConfirmFragment.PayTypeService { params -> confirmPay(params) }
        i = home
        d?.push(home, 0, 0)
        isConfirmShowing = true
        requestCheckout()
    }

    // ---- trade create ----

    private fun requestCheckout() {
        val order = ShareData.hostInfo?.getRequestParams() ?: emptyMap()
        createPresenter.tradeCreate(JSONObject(order), false)
    }

    override fun updatePayTypeItem(payTypeUpdated: CheckoutResponse?, refresh: Boolean) {
        if (payTypeUpdated == null) {
            finishWithCode(112, "trade create failed")
            return
        }
        ShareData.checkoutResponse = payTypeUpdated
        i?.bindCheckout(payTypeUpdated)
    }

    /** The order could not be opened (a bad order or no network): the host hears why. */
    override fun setPayTypeSelected(payTypeSelected: String?, isSelected: Boolean) {
        finishWithCode(112, payTypeSelected ?: "trade create failed")
    }

    override fun onPaymentTypeChanged(checkoutResponse: PaymentTypeInfo) {}

    override fun showErrorToast(errorToast: String?) {
        app.anim.ToastUtils2.showToast(this, errorToast ?: "")
    }

    // ---- trade confirm and the pay method's SDK ----

    /** Starts paying with the chosen method (params: scene, pay_type, card_no, ...). */
    fun confirmPay(params: HashMap<String, String>) {
        val method = ShareData.payInfo
        val biz = JSONObject(params as Map<*, *>)
        biz.put("trade_no", ShareData.checkoutResponse?.data?.trade_info?.trade_no ?: "")
        biz.put("ptcode", method?.paymentType ?: "")
        callCashierGateway("tp.cashier.trade_confirm", biz, PayInfoResponse::class.java, { it.isResponseOk }, object : ResultListener<Any?> {
            override fun onSuccess(data: Any?) {
                val payInfo = data as PayInfoResponse
                ShareData.payInfoResponse = payInfo
                when (payInfo.data.pay_params.ptcode) {
                    "alipay" -> AlipayPaymentProvider(
                        this@CJPayCounterActivity, "alipay", JSONObject(payInfo.data.pay_params.data), payCallback, null
                    ).startPay()
                    // Balance and bank cards are paid on the bytepay counter, with the cash desk the server answered.
                    "bytepay" -> openBytePayCounter(payInfo.data.pay_params.data)
                    // The server charges balance and cards itself: its answer is in the trade query.
                    else -> queryResult()
                }
            }

            override fun onFailure(errorCode: String?, errMsg: String?) {
                i?.hideLoading()
                app.anim.ToastUtils2.showToast(this@CJPayCounterActivity, errMsg ?: "")
            }
        }, null)
    }

    /** Hands the order to the bytepay counter (the chosen card preselected), which reports the result to the host. */
    private fun openBytePayCounter(cashDesk: String) {
        CJPayCheckoutCounterActivity.checkoutData = CJPayViewUtils.fromJson(JSONObject(cashDesk), CheckoutData::class.java)
        CJPayCheckoutCounterActivity.hostInfo = ShareData.hostInfo
        startActivity(Intent(this, CJPayCheckoutCounterActivity::class.java)
            .putExtra(CJPayCheckoutCounterActivity.EXTRA_PAY_TYPE, ShareData.payInfo?.bank_card_id ?: ""))
        finish()
    }

    private val payCallback = object : ICJPayBasisPaymentService.OnPayResultCallback {
        override fun onSuccess(code: Int) = queryResult()

        override fun onFailure(code: Int) = showResult("FAIL")

        // The user left the pay method's app: back to the home page to pay again or leave.
        override fun onCancel(code: Int) {
            i?.hideLoading()
        }

        override fun onShowErrorInfo(context: android.content.Context?, message: String?) {
            i?.hideLoading()
            app.anim.ToastUtils2.showToast(context, message ?: "")
        }

        override fun onDisplayCMBEnterToast(context: android.content.Context?, message: String?) {}

        override fun onEvent(event: String?, params: String?) {}
    }

    // ---- trade query and the result ----

    private fun queryResult() {
        queryPresenter.tradeQuery(JSONObject().put("trade_no", ShareData.checkoutResponse?.data?.trade_info?.trade_no ?: ""))
    }

    override fun onConfirmInfo(confirmInfo: ConfirmInfo?) {
        resultGuide = confirmInfo?.data?.result_guide_info ?: ResultGuideInfo()
        val status = confirmInfo?.data?.trade_info?.status
        if (!isFinishing) {
            showResult(if (status.isNullOrEmpty()) "PROCESSING" else status)
        }
    }

    /** The query failed: the outcome is not known yet. */
    override fun onPayTypeSelected(payTypeSelected: String?) {
        if (!isFinishing) {
            showResult("PROCESSING")
        }
    }

    /** Records the outcome for the host (0 paid, 102 failed, 103 not known yet) and shows it. */
    fun showResult(status: String) {
        val tradeNo = ShareData.checkoutResponse?.data?.trade_info?.trade_no ?: ""
        val code = when (status) {
            "SUCCESS" -> 0
            "FAIL" -> 102
            else -> 103
        }
        GaltaNorCallBackCenter.getInstance().setResultCode(code)
            .setCallBackInfo(mapOf("trade_no" to tradeNo, "trade_status" to status, "pay_type" to (ShareData.payInfo?.paymentType ?: "")))
        if (code == 0) {
            tradeRecords.add(tradeNo)
        }
        // The app's own result page shows the outcome (1 paid, 4 failed, 2 not known yet) and the amount.
        GaltaNorCompleteFragment.completeInfo = CashierCompleteInfo().apply {
            trade_info.pay_amount = ShareData.checkoutResponse?.data?.trade_info?.trade_amount ?: 0L
            trade_info.trade_no = tradeNo
            result_guide_info = resultGuide
        }
        val complete = GaltaNorCompleteFragment()
        complete.status = when (code) {
            0 -> 1
            102 -> 4
            else -> 2
        }
        complete.fragmentListener = object : GaltaNorCompleteFragment.ResultActionListener {
            override fun onBackClick() = closeAll()
            override fun onButtonClick(text: String) = closeAll()
        }
        complete.completeCallBack = CompleteCallback(CompleteActivityRef(this))
        completeFragment = complete
        isConfirmShowing = false
        d?.push(complete, 1, 1)
    }

    fun showCompleteFragment() {
        queryResult()
    }

    fun showMethodFragment() {
        val methods = CJPayMethodFragment()
        methods.r.addAll(i?.methods ?: emptyList())
        d?.push(methods, 1, 1)
    }

    // ---- leaving ----

    override fun onDestroy() {
        createPresenter.detachView()
        queryPresenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (completeFragment != null) {
            closeAll()
            return
        }
        if ((d?.size() ?: 0) > 1) {
            d?.pop()
            return
        }
        // The keep dialog decides (once per trade); without it the user leaves unpaid.
        if (i?.tryShowKeepDialog() == true) {
            return
        }
        GaltaNorCallBackCenter.getInstance().setResultCode(104)
        closeAll()
    }

    /** Closes the counter and tells the host the recorded result. */
    fun closeAll() {
        if (!isFinishing) {
            finish()
        }
        GaltaNorCallBackCenter.getInstance().notifyPayResult()
    }

    fun finishCounter() = closeAll()

    fun refreshCounter() {
        ShareData.checkoutResponse = null
        requestCheckout()
    }

    private fun finishWithCode(code: Int, msg: String) {
        GaltaNorCallBackCenter.getInstance().setResultCode(code).setCallBackInfo(mapOf("msg" to msg))
        closeAll()
    }

    /** True while the page is closing. */
    fun w2(): Boolean = isFinishing

    /** True while the home page is shown. */
    fun x2(): Boolean = isConfirmShowing

    /** Back to the home page after a pay-again flow. */
    fun J2() {
        while (d?.pop() == true) {
        }
        isConfirmShowing = true
        d?.m0()
    }

    /** The user picked a card on the method page. */
    fun F2(cardItemData: CardItemData) {
        y = cardItemData
        cardItemData.payMethodInfo?.let { i?.select(it) }
        d?.pop()
    }

    fun handleCloseResult(msg: String?, close: Boolean, notify: Boolean) {
        if (close) {
            closeAll()
        }
    }

    fun payWithoutPwd() = confirmPay(HashMap())

    fun payWithNoPwdConfirm(skip: Boolean?) = confirmPay(HashMap())

    fun startVerifyFingerprint() = confirmPay(HashMap())

    fun startVerifyForCardSign() = confirmPay(HashMap())

    fun startVerifyForPwd() = confirmPay(HashMap())

    /** Binding a new card is not offered by this counter: the callback is left alone. */
    fun bindCard(fromPayAgain: Boolean, callback: INormalBindCardCallback?) {}

    companion object {
        @JvmStatic
        fun n2(activity: CJPayCounterActivity, buttonName: String, closeOnFinish: Boolean) {
            if (closeOnFinish) activity.closeAll()
        }

        @JvmStatic
        fun L2(activity: CJPayCounterActivity, fromPayAgain: Boolean, type: Int) = startBindCard(activity, fromPayAgain, type)

        @JvmStatic
        fun startBindCard(activity: CJPayCounterActivity, fromPayAgain: Boolean, type: Int) = activity.bindCard(fromPayAgain, null)

        @JvmStatic
        fun changeBindCard(activity: CJPayCounterActivity, fromPayAgain: Boolean, type: Int) = activity.bindCard(fromPayAgain, null)

        @JvmStatic
        fun resetPayFlow(activity: CJPayCounterActivity, close: Boolean, type: Int) {
            activity.i?.hideLoading()
        }

        @JvmStatic
        fun updatePayInfo(activity: CJPayCounterActivity) {
            activity.i?.page?.updateConfirmButton(false)
        }

        @JvmStatic
        fun updateCheckoutInfo(activity: CJPayCounterActivity) {
            activity.d?.m0()
        }
    }
}
