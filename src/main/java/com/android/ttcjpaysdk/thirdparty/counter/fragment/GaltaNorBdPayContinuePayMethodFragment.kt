/*
 * Shows the pay methods a user can switch to while continuing a payment, and starts the matching
 * verification when one is picked. Its data comes from the static checkout data on
 * CJPayCheckoutCounterActivity. The fragment's loader must implement PayMethodCallback, which
 * builds each PayChannel row and runs the password, card-sign or fingerprint checks. initData
 * builds and orders the rows and hands them to the adapter, and initViews marks the view ready and
 * reports a page impression. handleMethodSelected records the picked row, which setLoading later
 * reads, and dispatches to a verification.
 */
package com.android.ttcjpaysdk.thirdparty.counter.fragment

import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.android.ttcjpaysdk.thirdparty.counter.adapter.CJPayBdPayContinuePayMethodAdapter
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import app.pay.Marker
import app.anim.ToastUtils2
import app.cashier.fingerprint.listener.PayMethodCallback as ContinuePayMethodClickListener
import app.counter.bean.PayChannel
import app.cashier.params.CashierParamsBuilder
import cashdesk.sdk.model.BankCardInfo
import cashdesk.sdk.model.PayTypeInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

class GaltaNorBdPayContinuePayMethodFragment : CJPayBaseFragment() {
    /**
     * Fixed value, so the comparison with "bankCard" in initData always passes and balance rows
     * are always built.
     */
    private val balanceAndBankCardKey = "balanceAndBankCard"

    /**
     * Rows shown by the adapter; cleared and rebuilt on every initData run.
     */
    private var dataList = ArrayList<PayChannel>()

    private var adapter: CJPayBdPayContinuePayMethodAdapter? = null
    
    /**
     * Row most recently picked in handleMethodSelected, a blank PayChannel until then; setLoading
     * toggles its showLoading flag.
     */
    private var selectedPayMethod: PayChannel = PayChannel()
    
    /**
     * Adapter position of selectedPayMethod, -1 until a row is picked; setLoading refreshes this
     * position.
     */
    private var selectedIndex: Int = -1
    
    /**
     * Pay type last chosen in the checkout activity, matched against each row's bankCardId to move
     * that row to the top; empty means no reordering.
     */
    private var selectedCardId: String = ""
    
    private var rootView: LinearLayout? = null
    
    private var emptyView: View? = null
    
    private var backView: ImageView? = null
    
    private var titleView: TextView? = null
    
    private var recyclerView: ExtendRecyclerView? = null
    
    /**
     * Set only in initViews; setLoading does nothing while this is false.
     */
    private var isViewReady = false

    /**
     * Contract the loader must meet. initData treats a loader without it as having no methods and
     * hides the list, and every verify path goes through it. A null from a build method means that
     * row is skipped, and the index methods decide the fixed balance and card slots.
     */
    interface PayMethodCallback : Marker {
        fun setSelectedPayMethod(channel: PayChannel)        
        fun buildBalancePayMethod(payType: PayTypeInfo, hasLoading: Boolean,
                                  isLocalValid: Boolean): PayChannel?
        fun buildCardPayMethod(
            payType: PayTypeInfo,
            bankCard: BankCardInfo,
            forceCombinePay: Boolean,
            isLocalValid: Boolean
        ): PayChannel?
        fun buildDiscountBankPayMethod(bankCardInfo: BankCardInfo): PayChannel?
        fun buildBindCardPayMethod(): PayChannel?
        fun getBalanceIndex(): Int
        fun getBankCardCount(): Int
        fun indexOfBankCard(cardId: String?): Int
        fun getBankCardIndexPair(cardId: String): Pair<Int, String>?

        fun startVerifyForPwd()
        fun startVerifyForCardSign()

        fun startVerifyFingerprint()
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.cj_pay_fragment_continue_pay_method_list
    }
    
    override fun bindViews(contentView: View?) {
        if (contentView == null) {
            return
        }
        rootView = contentView.findViewById(R.id.cj_pay_payment_method_root_view)
        // Stays hidden until initData finishes building rows.
        rootView?.visibility = View.GONE

        emptyView = contentView.findViewById(R.id.cj_pay_empty_view)
        backView = contentView.findViewById(R.id.cj_pay_back_view)
        titleView = contentView.findViewById(R.id.cj_pay_middle_title)
        val hostContext = HostInfo.context
        if (hostContext != null) {
            // The title is left unset when the host context is missing.
            titleView?.text = hostContext.resources?.getString(R.string.cj_pay_select_more_payment)
        }
        recyclerView = contentView.findViewById(R.id.cj_pay_payment_method_recycler_view)
        
        recyclerView?.layoutManager = LinearLayoutManager(hostActivity)
        // With no item animator, the notifyItemChanged from setLoading redraws the row without a
        // change animation.
        recyclerView?.itemAnimator = null
        
        adapter = CJPayBdPayContinuePayMethodAdapter(hostActivity, 11).apply {
            logoCallBack = ContinuePayMethodClickListener(this@GaltaNorBdPayContinuePayMethodFragment)
        }
        
        recyclerView?.adapter = adapter
    }
    
    override fun initActions(contentView: View?) {
        backView?.let { view ->
            CJPayViewUtils.setSafeClickListener(view) {
                activity?.onBackPressed()
            }
        }
    }
    
    override fun initData() {
        // Without checkout data nothing is built and the root keeps the GONE state set in
        // bindViews.
        val checkoutData = CJPayCheckoutCounterActivity.checkoutData ?: return
        if (activity != null) {
            selectedCardId = (activity as? CJPayCheckoutCounterActivity)?.selectedPayType ?: ""
        }
        // An empty channel list, a detached activity or a loader lacking PayMethodCallback all end
        // the same way: the list is hidden without animation and no rows are built.
        val payType = checkoutData.paytype_info?.takeIf {
            it.pay_channels.isNotEmpty() && activity != null && loader is PayMethodCallback
        } ?: run {
            setRootViewVisible(visible = false, hasAnim = false)
            return
        }
        dataList.clear()
        val normalList = ArrayList<PayChannel>()
        val cb = loader as? PayMethodCallback
        // Channels are visited in the order given; any value other than balance or quickpay adds
        // nothing here.
        for (payChannel in payType.pay_channels) {
            if ("balance" == payChannel && balanceAndBankCardKey != "bankCard") {
                cb?.buildBalancePayMethod(payType, false, true)?.let {
                    dataList.add(it)
                }
            } else if (("quickpay" == payChannel) && (payType.quick_pay.cards.size > 0)) {
                for (element in 0 until payType.quick_pay.cards.size) {
                    cb?.buildCardPayMethod(payType, payType.quick_pay.cards[element], false, true)?.let {
                        // Cards flagged showLoading stay in the main list for reordering; the rest
                        // wait in normalList and are appended last, after every slotted row.
                        if (it.showLoading) {
                            dataList.add(it)
                        } else {
                            normalList.add(it)
                        }
                    }
                }
            }
        }
        
        // Discount-bank rows and the bind-card row come after the channel loop, whatever the
        // pay_channels order.
        if (payType.quick_pay.discount_banks.size > 0) {
            for (element in 0 until payType.quick_pay.discount_banks.size) {
                cb?.buildDiscountBankPayMethod(payType.quick_pay.discount_banks[element])?.let {
                    dataList.add(it)
                }
            }
        }
        val cashierCheckoutData = CJPayCheckoutCounterActivity.checkoutData
        // Re-reads the same static data; only the string "1" enables the bind-card row.
        if ((cashierCheckoutData != null) && ("1" == cashierCheckoutData.paytype_info.quick_pay.enable_bind_card)) {
            cb?.buildBindCardPayMethod()?.let {
                dataList.add(it)
            }
        }

        // balance slot 0 holds the balance row, and slots 1..getBalanceIndex() hold cards found by
        // indexOfBankCard at their index plus one; card holds rows placed by getBankCardIndexPair
        // at its first value.
        val balanceIndex: Int = (cb?.getBalanceIndex() ?: 0) + 1
        var balance = arrayOfNulls<PayChannel>(balanceIndex)
        val cardCount = (cb?.getBankCardCount() ?: 0)
        var card = arrayOfNulls<PayChannel>(cardCount)
        // Move indexed cards and the unavailable balance out of the list into their ordered slots
        var i = 0
        // i advances only when a row stays, since removeAt shifts the next row into position i.
        // Example: getBalanceIndex() returns 1 and rows are [balance B, card C at index 0,
        // unindexed card D]; balance ends as [B, C], the list as [D], so the result is D, B, C.
        while (i < dataList.size) {
            if ((cb?.indexOfBankCard(dataList[i].bankCardId) ?: -1) >= 0) {
                // If two rows map to the same slot, the later one overwrites the earlier, which is
                // then lost.
                balance[(cb?.indexOfBankCard(dataList[i].bankCardId) ?: 0) + 1] = dataList[i]
                dataList.removeAt(i)
                continue
            }
            if (cb?.getBankCardIndexPair(dataList[i].bankCardId) != null) {
                cb.getBankCardIndexPair(dataList[i].bankCardId)?.let {
                    // Rows placed this way are forced to status "0" and take the pair's second
                    // value as their hint.
                    card[it.first] = dataList[i].apply {
                        status = "0"
                        hint = it.second
                    }
                }
                dataList.removeAt(i)
                continue
            }
            // A balance row that is still loading is left in the list rather than slotted.
            if ("balance" == dataList[i].paymentType && !dataList[i].showLoading) {
                balance[0] = dataList[i]
                dataList.removeAt(i)
                continue
            }
            i++
        }
        // Rows that were not slotted stay ahead of the slotted ones; empty slots are skipped.
        for (index in 0 until (balanceIndex)) {
            balance[index]?.let {
                dataList.add(it)
            }
        }
        for (index in 0 until cardCount) {
            card[index]?.let {
                dataList.add(it)
            }
        }

        // Non-loading cards go after everything else, in the order the cards were listed.
        if (normalList.size > 0) {
            dataList.addAll(normalList)
        }
        // Put the previously selected card first
        if (dataList.size > 1 && selectedCardId.isNotEmpty() && dataList.any { it.bankCardId == selectedCardId }) {
            // Slot 0 is reserved for the selected card and others fill from 1; if no card matches,
            // nothing is reordered, keeping the original order. If several match, the
            // last one wins and the earlier matches are dropped.
            val payType = arrayOfNulls<PayChannel>(dataList.size)
            var index = 1
            dataList.forEach {
                if (it.bankCardId == selectedCardId) {
                    payType[0] = it
                } else if (index < payType.size) {
                    payType[index] = it
                    index++
                }
            }
            dataList.clear()
            payType.forEach {
                it?.let { channel ->
                    dataList.add(channel)
                }
            }
        }
        adapter?.updateData(dataList)
        // With visible=false and hasAnim=true, setRootViewVisible sets the root straight to
        // VISIBLE without posting the slide.
        setRootViewVisible(false, true)
    }
    
    override fun initViews(contentView: View?, savedInstanceState: Bundle?) {
        // Unlocks setLoading.
        isViewReady = true
        val checkoutData = CJPayCheckoutCounterActivity.checkoutData
        val payTypeInfo = checkoutData?.paytype_info
        val subPayTypeInfoList = payTypeInfo?.sub_pay_type_sum_info?.sub_pay_type_info_list
        val methodList = JSONArray()
        // A missing or empty sub pay type list still reports an empty all_method_list.
        if (!subPayTypeInfoList.isNullOrEmpty()) {
            for (subPayTypeInfo in subPayTypeInfoList) {
                methodList.put(JSONObject().apply {
                    put("info", subPayTypeInfo.title)
                    put("status", subPayTypeInfo.status)
                    put("reason", subPayTypeInfo.sub_title)
                })
            }
        }
        val cashierActivity = activity as? CJPayCheckoutCounterActivity
        // The impression event is sent only when hosted by CJPayCheckoutCounterActivity.
        cashierActivity?.let {
            val errorCode: String = it.responseCode
            val errorMsg: String = it.responseMsg
            val description = JSONObject().apply {
                put("error_code", errorCode)
                put("error_message", errorMsg)
                put("all_method_list", methodList)
                // campaign_info is sent as the string "[]", not as a JSON array.
                put("campaign_info", "[]")
            }
            val params = CashierParamsBuilder.buildCommonParams()
            val keys = description.keys()
            // Description keys overwrite any keys of the same name in the common params.
            while (keys.hasNext()) {
                val key = keys.next()
                params.put(key, description.get(key))
            }
            GaltaNorCallBackCenter.getInstance()
                .onEvent("wallet_cashier_method_page_imp", params)
        }
    }
    
    /**
     * Shows or hides emptyView, flags the selected row's loading state and redraws only that
     * position; before any pick, selectedIndex is still -1.
     */
    fun setLoading(isLoading: Boolean) {
        (if (isViewReady) this else null)?.let { fragment ->
            fragment.emptyView?.visibility = if (isLoading) View.VISIBLE else View.GONE
            fragment.selectedPayMethod.showLoading = isLoading
            fragment.adapter?.notifyItemChanged(fragment.selectedIndex)
        }
    }
    
    /**
     * Nothing happens without a root view or an attached activity. visible=true posts a
     * ViewVisibilityRunnable, so the animation runs from the view's message queue; visible=false
     * sets visibility at once, VISIBLE when hasAnim is true and GONE otherwise.
     */
    override fun setRootViewVisible(visible: Boolean, hasAnim: Boolean) {
        rootView?.let {
            (if (activity != null) it else null)?.let {
                if (visible) {
                    it.post(ViewVisibilityRunnable(it, this, visible, hasAnim))
                } else {
                    it.visibility = if (hasAnim) View.VISIBLE else View.GONE
                }
            }
        }
    }
    
    /**
     * Starts the loader's password check only when checkout data exists, the fragment is attached
     * and ToastUtils2.isSafeToOperate() allows it; otherwise the call is silently dropped.
     */
    fun startPwdVerify() {
        (loader as? PayMethodCallback)?.let { cb ->
            if (CJPayCheckoutCounterActivity.checkoutData != null && activity != null && ToastUtils2.isSafeToOperate()) {
                cb.startVerifyForPwd()
            }
        }
    }

    companion object {
        /**
         * Stores the picked row and position first, so every branch, including those that start
         * nothing, leaves the selection recorded.
         */
        @JvmStatic
        fun handleMethodSelected(
            fragment: GaltaNorBdPayContinuePayMethodFragment,
            method: String?,
            channel: PayChannel,
            index: Int
        ) {
            fragment.selectedPayMethod = channel
            fragment.selectedIndex = index
            // A new-card pick only tells a loader implementing PayGuideCallback to hide, and
            // starts no verification.
            if ("new_bank_card" == method) {
                fragment.apply {
                    ((fragment.loader as? GaltaNorBdPayContinuePayGuideFragment.PayGuideCallback)?.
                    notifyVisibility(false))
                }
            } else if (("balance" == method || "bank_card" == method) && fragment.activity != null) {
                // balance and bank_card picks need an attached activity; any other method value
                // only records the selection.
                val context = HostInfo.context
                // The offline check comes first, so a card that needs signing shows the network
                // toast instead of its sign flow.
                if (context != null && !ToastUtils2.isNetworkConnected(context)) {
                    HostInfo.context!!.let {
                        ToastUtils2.showToast(
                            it, it.resources.getString(R.string.cj_pay_network_error)
                            , 0
                        )
                    }
                } else if (fragment.selectedPayMethod.isNeedCardSign()) {
                    val cb = fragment.loader as? PayMethodCallback
                    if (cb != null && ToastUtils2.isSafeToOperate()) {
                        cb.startVerifyForCardSign()
                    }
                } else {
                    CJPayCheckoutCounterActivity.checkoutData?.let {
                        (fragment.loader as? PayMethodCallback)?.let {
                            // Loading is shown while the method is passed on and verification is
                            // started, and it is cleared as soon as those calls return.
                            fragment.setLoading(true)
                            it.setSelectedPayMethod(fragment.selectedPayMethod)
                            // "1" prefers fingerprint when the fingerprint service reports it
                            // enabled for this uid, "0" goes to password, and any other value
                            // starts no verification.
                            when (CJPayCheckoutCounterActivity.checkoutData.user_info.pwd_check_way) {
                                "1" -> {
                                    // A missing fingerprint service counts as fingerprint not
                                    // enabled.
                                    val haveFingerprint: Boolean = (GaltaNorServiceManager.getInstance()
                                        .getIService(ICJPayFingerprintService::class.java) as ICJPayFingerprintService?)?.
                                    isLocalEnableFingerprint(
                                        HostInfo.context, CJPayCheckoutCounterActivity.checkoutData.user_info.uid, true)?:false

                                    if (haveFingerprint) {
                                        val cb = fragment.loader as? PayMethodCallback
                                        if (cb != null && CJPayCheckoutCounterActivity.checkoutData != null && fragment.activity != null && ToastUtils2.isSafeToOperate()) {
                                            cb.startVerifyFingerprint()
                                        }

                                    } else {
                                        fragment.startPwdVerify()
                                    }
                                }
                                "0" -> fragment.startPwdVerify()
                            }
                            fragment.setLoading(false)
                        }
                    }
                }
            }
        }

        /**
         * Sends the confirm-click event with the chosen method id; it is skipped unless the
         * fragment is hosted by CJPayCheckoutCounterActivity.
         */
        @JvmStatic
        fun reportConfirmClick(fragment: GaltaNorBdPayContinuePayMethodFragment, id: String) {

            val activity = fragment.activity
            val cashierActivity = activity as? CJPayCheckoutCounterActivity


            if (cashierActivity != null) {
                val errorCode: String = cashierActivity.responseCode
                val errorMsg: String = cashierActivity.responseMsg

                val description = JSONObject()
                description.put("error_code", errorCode)
                description.put("error_message", errorMsg)
                // activity_info goes out as the string "[]".
                description.put("activity_info", "[]")
                description.put("method", id)

                val params = CashierParamsBuilder.buildCommonParams()
                val keys = description.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    params.put(key, description.get(key))
                }

                GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_confirm_click", params)
            }
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
