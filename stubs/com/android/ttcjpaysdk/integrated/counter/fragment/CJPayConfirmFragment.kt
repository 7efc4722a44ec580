// Stand-in for the pay SDK's integrated counter home page: the order, its pay methods (through the counter style's page and adapter) and the confirm button.
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.cashdesk.model.CheckoutResponse
import app.cashdesk.model.PayMethodInfo
import app.cashdesk.ui.buildAlipay
import app.cashdesk.ui.buildBankCard
import app.cashdesk.ui.buildWechat
import app.cashdesk.ui.formatSortedPtcodes
import app.cashier.payresult.BasePage
import app.pay.cashdesk.integrated.counter.data.ShareData
import cashdesk.counter.AdapterProvider
import cashier.counter.confirm.KeepDialogListener
import cashier.counter.confirm.PayRequestCallback
import cashier.counter.confirm.VoucherCheckTask
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedNormalService
import com.android.ttcjpaysdk.integrated.counter.CJPayPanelManager
import com.android.ttcjpaysdk.integrated.counter.adapter.GaltaNorConfirmAdapter
import com.quasavex.assistantphone.R
import keepdialog.KeepDialogHelper
import org.json.JSONObject

open class CJPayConfirmFragment : Fragment(), CJPayPanelManager.Refreshable {
    /** What the home page asks of the counter. */
    interface CJPayCounterHomeCallBack {
        fun closeAll()
        fun gotoCompleteFragment()
    }

    interface ActionListener : CJPayCounterHomeCallBack {
        fun isConfirmShowing(): Boolean
        fun gotoBindCard()
        fun gotoMethodFragment()
        fun markNeedRefresh()
        fun isLocalEnableFingerprint(): Boolean?
        fun setCheckoutResponseBean(jsonObject: JSONObject?)
        fun startPayWithoutPwd()
        fun startVerifyFingerprint()
        fun startVerifyForCardSign()
        fun startVerifyForPwd()
        fun gotoQrCodeFragment()
    }

    /** Starts the payment with the request's fields (scene, pay_type, card_no, ...). */
    fun interface PayTypeService {
        fun c(params: HashMap<String, String>)
    }

    /** The voucher the user picked for a pay method, if any. */
    fun interface VoucherProvider {
        fun getVoucherCode(info: PayMethodInfo): String?
    }

    @JvmField
    var i: ShareData? = ShareData()

    @JvmField
    var callback: CJPayCounterHomeCallBack? = null

    @JvmField
    var g_2: PayTypeService? = null

    @JvmField
    var n: VoucherProvider? = null

    /** Set while a presenter reports the page's events to the server; none here. */
    @JvmField
    var presenter: Any? = null

    /** The WeChat completion dialog, while shown. */
    @JvmField
    var q: Dialog? = null

    @JvmField
    var page: BasePage? = null

    @JvmField
    var adapter: GaltaNorConfirmAdapter? = null

    @JvmField
    val methods = ArrayList<PayMethodInfo>()

    val shareData: ShareData?
        get() = i

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.cj_pay_fragment_integrated_confirm, container, false)
        val confirmPage = AdapterProvider.findConfirmWrapper(view, ICJPayIntegratedNormalService::class.java)
        val listAdapter = GaltaNorConfirmAdapter(context, 0, 0)
        listAdapter.itemListener = object : GaltaNorConfirmAdapter.ItemActionListener {
            override fun onItemClick(item: PayMethodInfo) = select(item)
            override fun onItemDelete(item: PayMethodInfo) {}
            override fun onItemEdit(item: PayMethodInfo) {}
        }
        adapter = listAdapter
        page = confirmPage
        confirmPage?.let {
            it.listView.layoutManager = LinearLayoutManager(context)
            it.listView.adapter = listAdapter
            it.callback = PayRequestCallback(this)
            it.bindClickListeners()
            it.setLoadingContainerVisible(true)
        }
        ShareData.checkoutResponse?.let { bindCheckout(it) }
        return view
    }

    /** Shows the order and its pay methods; the method picked before (or the server's default) stays picked. */
    fun bindCheckout(response: CheckoutResponse) {
        methods.clear()
        val picked = ShareData.payInfo?.paymentType ?: response.data.default_ptcode
        for (item in response.data.paytype_items) {
            when (item.ptcode) {
                "alipay" -> methods.add(buildAlipay(item, picked))
                "wx" -> methods.add(buildWechat(item, picked))
                "bytepay" -> {
                    val info = item.paytype_item.paytype_info
                    // The wallet's balance, when the order's channels have it, before the bound cards.
                    if ("balance" in info.pay_channels) methods.add(PayMethodInfo().apply {
                        status = info.balance.status
                        title = info.balance.title
                        sub_title = info.balance.msg
                        icon_url = info.balance.icon_url
                        mark = info.balance.mark
                        card_no = "balance"
                        paymentType = "balance"
                        isChecked = "balance" == picked
                    })
                    for (card in info.quick_pay.cards) {
                        methods.add(buildBankCard(info, card, picked))
                    }
                }
            }
        }
        val chosen = methods.firstOrNull { it.isChecked && it.status == "1" } ?: methods.firstOrNull { it.status == "1" }
        chosen?.let { select(it) }
        adapter?.updateList(methods)
        page?.bindData(response)
        page?.showContent()
    }

    /** Makes info the chosen pay method. */
    fun select(info: PayMethodInfo) {
        for (method in methods) {
            method.isChecked = method === info
        }
        ShareData.payInfo = info
        adapter?.notifyDataSetChanged()
    }

    override fun refresh(arg: Any?) {
        ShareData.checkoutResponse?.let { bindCheckout(it) }
    }

    /** The pay types the order offers, in the server's order. */
    fun getCheckList(): String = formatSortedPtcodes(ShareData.checkoutResponse)

    /** Shows the paying state (state 1: the confirm request is on its way). */
    fun l0(state: Int) {
        page?.updateConfirmButton(true)
        page?.setLoadingVisible(true)
    }

    /** Back to the idle page: the confirm button may be pressed again. */
    fun hideLoading() {
        page?.updateConfirmButton(false)
        page?.setLoadingVisible(false)
        i?.canPay = true
        i?.canClick = true
    }

    fun onStartPayWithoutPwd() {
        l0(1)
    }

    /**
     * Offers the keep dialog once per trade when the user leaves; true when it is shown (the user
     * then decides through it), false when the counter may close.
     */
    fun tryShowKeepDialog(): Boolean {
        val response = ShareData.checkoutResponse ?: return false
        val config = VoucherCheckTask(
            this,
            response.data.trade_info.trade_no,
            ShareData.getGaltaNorPayTypeItemInfo().retain_info,
            false,
            KeepDialogListener(this)
        )
        return KeepDialogHelper.tryShowKeepDialog(activity, config)
    }

    companion object {
        /** The scene of the chosen pay method, as the confirm request names it. */
        @JvmStatic
        fun P(fragment: CJPayConfirmFragment): String = when (fragment.i?.payMethodInfo?.paymentType) {
            "balance" -> "Pre_Pay_Balance"
            "quickpay" -> "Pre_Pay_BankCard"
            "creditpay" -> "Pre_Pay_Credit"
            "income" -> "Pre_Pay_Income"
            "addcard" -> "Pre_Pay_NewCard"
            else -> ""
        }

        /** The pay type of the chosen method: the card methods go through the bank-card type. */
        @JvmStatic
        fun O(fragment: CJPayConfirmFragment): String = when (val type = fragment.i?.payMethodInfo?.paymentType) {
            "balance", "quickpay", "creditpay", "income", "addcard" -> "bytepay"
            null -> ""
            else -> type
        }
    }
}
