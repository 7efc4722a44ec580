/*
 * Shows the banks available for card binding as an alphabetically grouped list, with a sticky
 * section header and a side index bar. The list is first read from a shared cache when the
 * activity is constructed. initData then regroups it into header rows and bank rows and fills
 * groupNameList, and initViews hands both to the adapter and the index bar, so initData must run
 * before initViews. A scroll listener keeps the sticky header's text and position and the index
 * bar's selection in step with the first visible row. Network results arrive through the view
 * callbacks, which dismiss the loading dialog and either start the next bind step or show an error
 * toast.
 */
package com.android.ttcjpaysdk.bindcard.base.ui.activity

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.service.ICJPayRenlatixService
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter
import com.android.ttcjpaysdk.bindcard.base.adpter.AllBankCardListAdapter
import com.android.ttcjpaysdk.bindcard.base.ui.BindCardBaseActivity
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorIndexBar
import com.quasavex.assistantphone.R
import app.anim.ToastUtils2
import app.anim.CashierUtils
import pay.ui.dialog.LoadingDialogManager
import d.a.a.b.r.presenter.BaseModel
import app.pay.bindcard.AllBankSelectModel
import app.cashier.callback3.BankSelectView
import galtanor.sdk.core.bindcard.base.logger.AllBankSelectLogger
import app.pay.bindcard.model.BankCardItem
import app.cashier.model2.BankCardRequest
import app.pay.bindcard.model.BindCardResponse
import app.pay.callback.BindCardPresenter
import app.pay.ui.BankCache
import bindcard.bankselect.listeners.BankItemClickHandler
import bindcard.bankselect.listeners.BankIndexListener
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.BankSortComparator
import app.pay.bindcard.ui.convertBankCardList
import app.pay.bindcard.ui.startRenlaTixFromItem
import org.json.JSONObject

@CJPayRouter("/basebind/AllBankSelectActivity")
class AllBankSelectActivity : BindCardBaseActivity<BindCardPresenter, AllBankSelectLogger>(), BankSelectView {
    var adapter: AllBankCardListAdapter? = null
    /**
     * Holds the raw cached items at first and, after initData, the flattened rows the adapter
     * shows; the scroll listener reads it by adapter position, so it must match the adapter's
     * items one to one.
     */
    var bankList: ArrayList<BankCardItem>? = null
    /**
     * Section labels in display order; index bar position i stands for groupNameList[i].
     */
    var groupNameList: ArrayList<String> = ArrayList()
    var indexBar: GaltaNorIndexBar? = null
    /**
     * Sticky section header that the scroll listener moves; setTopIndexView can replace it.
     */
    var indexContainer: View? = null
    var indexDivider: View? = null
    var indexText: TextView? = null
    var layoutManager: LinearLayoutManager? = null
    var recyclerView: RecyclerView? = null
    @CJPayAutoWired(desc = "必传", value = "from_select_card_type_page")
    @JvmField
    var fromSelectCardType: Boolean = true
    /**
     * Injected subtitle text; an empty value hides the subtitle view.
     */
    @CJPayAutoWired("sub_title_voucher_msg")
    @JvmField
    var subTitleVoucherMsg: String = ""
    var subtitleVoucherText: TextView? = null
    var toastText: TextView? = null

    companion object {
        @JvmField
        val INITIAL_INDEX: Int = 0
    }

    /**
     * Runs at construction, before any view exists; with no cached data, bankList becomes an empty
     * list rather than null.
     */
    init {
        val fallbackItems = BankCache.bankInfoList
        val convertedList = ArrayList<BankCardItem>()
        if (fallbackItems != null) {
            convertBankCardList(fallbackItems, convertedList)
        }
        bankList = convertedList
    }

    override fun bindViews() {
        subtitleVoucherText = findViewById(R.id.tv_subtitle_voucher)
        val listContainer = findViewById<View>(R.id.bank_card_list_container) as RelativeLayout?
        this.recyclerView = findViewById<View>(R.id.rv_bank_list) as RecyclerView?
        indexBar = findViewById<View>(R.id.index_bar) as GaltaNorIndexBar?
        indexContainer = findViewById(R.id.ll_index)
        indexText = findViewById<View>(R.id.tv_index) as TextView?
        indexDivider = indexContainer?.findViewById(R.id.bottom_divider)
        toastText = findViewById<View>(R.id.tv_toast) as TextView?
        if (bankList != null) {
            val allBankSelectLogger = getLogger()
            if (allBankSelectLogger != null) {
                allBankSelectLogger.logBankList(bankList!!)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_all_bank_select_layout
    }

    override fun getModel(): BaseModel {
        return AllBankSelectModel()
    }

    override fun initActions() {}

    /**
     * Groups banks by initial into 27 buckets, sorts each bucket, then flattens every non-empty
     * bucket into a header row followed by its banks. For example, a popular bank P plus banks A1
     * and C1 become rows #, P copy, A, A1, C, C1, and groupNameList becomes #, A, C.
     */
    override fun initData() {
        val bankList = this.bankList

        if (!bankList.isNullOrEmpty()) {
            val newItemList = ArrayList<BankCardItem>()
            // Bucket 0 collects popular banks under "#", buckets 1..26 hold the initials A..Z
            val categoryBucketsList = ArrayList<ArrayList<BankCardItem>>(27)
            // Adds exactly 27 buckets, for i from 0 through 26.
            var i = 0
            do {
                categoryBucketsList.add(ArrayList())
                if (i == 26) {
                    break
                }
                i++
            } while (true)
            bankList.forEach {
                // A popular bank appears twice: a copy relabelled "#" goes in bucket 0, and the
                // original keeps its own initial for its letter bucket.
                if (it.bankPopularFlag) {
                    (categoryBucketsList[0]).add(BankCardItem(it).apply { bankInitials = "#" })
                }
                val bucketsCount: Int = categoryBucketsList.size
                // 'A' has code 65, so 'A' maps to 1 and 'Z' to 26; 'C' (67) maps to 3. Initials
                // outside A to Z, such as 'a' (97, giving 33), fail the range check and the bank
                // is dropped. Each bankInitials must be non-empty for [0] to work.
                val categoryIndex = it.bankInitials[0].code - 65 + 1
                if (categoryIndex >= 0 && categoryIndex < bucketsCount) {
                    categoryBucketsList[categoryIndex].add(it)
                }
            }

            categoryBucketsList.forEach { it ->
                if (it.size > 1) {
                    // Only the order within a bucket changes; bucket order stays #, A to Z.
                    it.sortWith(BankSortComparator())
                }
            }

            // Empty buckets get neither a header row nor an index bar entry; a header takes its
            // label from the first bank in its bucket.
            categoryBucketsList.forEach { it ->
                if (!it.isEmpty()) {
                    val cur = it
                    val indexNode = BankCardItem().apply {
                        isIndex = true
                        bankInitials = cur[0].bankInitials
                    }

                    groupNameList.add(indexNode.bankInitials)
                    newItemList.add(indexNode)
                    newItemList.addAll(it)
                }
            }
            // The list is replaced only when there was at least one bank; an empty list stays as
            // it is.
            this.bankList = newItemList
        }

        // With a null list, builds 27 header rows, "#" then A to Z, with no bank rows, and adds
        // the same 27 labels to groupNameList.
        if (this.bankList == null) {
            val indexNode = BankCardItem().apply {
                isIndex = true
                bankInitials = "#"
            }
            this.groupNameList.add("#")
            val sectionList: ArrayList<BankCardItem> = ArrayList<BankCardItem>()
            sectionList.add(indexNode)
            var count = 65

            while (count <= 'Z'.code) {
                val cur: ArrayList<String> = groupNameList
                val indexNode = BankCardItem().apply {
                    isIndex = true
                    bankInitials = count.toChar().toString()
                }

                cur.add(count.toChar().toString())
                sectionList.add(indexNode)
                count++
            }

            this.bankList = sectionList
        }

        // Clears the cache after it has been copied in init, so it cannot be reused later.
        BankCache.bankInfoList = null
    }

    override fun initViews() {
        setRootViewBackgroundDrawable(R.drawable.cj_pay_bind_card_safe_light_bg)
        setTitleText(getStringRes(this, R.string.cj_pay_title_select_card), resources.getColor(R.color.cj_pay_color_trans))

        subtitleVoucherText?.text = subTitleVoucherMsg
        subtitleVoucherText?.visibility = if (subTitleVoucherMsg.length > 0) View.VISIBLE else View.GONE
        // The layout manager is also kept in a field, because the scroll listener needs it to find
        // the visible positions.
        this.bankList?.let { list ->
            val layoutManager = LinearLayoutManager(this).apply {
                this@AllBankSelectActivity.layoutManager = this
            }
            recyclerView?.layoutManager = layoutManager
            adapter = AllBankCardListAdapter(this, list).apply {
                itemClickListener = BankItemClickHandler(this@AllBankSelectActivity)
            }
            recyclerView?.adapter = adapter
        }

        recyclerView?.addOnScrollListener(ScrollListener())

        // ifEmpty turns an empty list into null, so the header stays hidden when there are no
        // rows; otherwise it shows the first row's label.
        bankList?.let {
            it.ifEmpty { null }?.let {
                indexText?.text = it[INITIAL_INDEX].bankInitials
                indexContainer?.visibility = View.VISIBLE
            }
        }

        // Colors the header divider from a theme attribute; the fallback color is used only if
        // resolving throws.
        indexDivider?.setBackgroundColor(try {
            TypedValue().let {
                theme.resolveAttribute(R.attr.cj_pay_page_bg_shape_color, it, true)
                it.data
            }
        } catch (e: Exception) {
            resources.getColor(R.color.cj_pay_color_gray_161823_opacity_34)
        })

        // The toast view starts hidden and is passed to the index bar; the index list is set after
        // the listener is attached.
        toastText?.visibility = View.GONE
        indexBar?.setSelectedIndexTextView(toastText)
        indexBar?.setOnIndexChangedListener(BankIndexListener(this))
        indexBar?.setIndex(groupNameList)

    }

    override fun next() {}

    /**
     * Dismisses the loading dialog before showing the network error toast.
     */
    override fun onNetworkError(code: String?, msg: String?) {
        LoadingDialogManager.cancelLoading()
        ToastUtils2.showToast(this, resources.getString(R.string.cj_pay_network_error))
    }

    /**
     * Sends the page impression event only when a logger exists; merchant id and app id each fall
     * back to an empty string when the host info or the value is null.
     */
    public override fun onResume() {
        super.onResume()
        if (getLogger() != null) {
            val galtaNorHostInfo = RenlatixContext.hostInfo
            var str = ""
            var str2: String? = if (galtaNorHostInfo != null) galtaNorHostInfo.merchantId else str
            if (str2 == null) {
                str2 = str
            }
            if (galtaNorHostInfo != null) {
                val appId = galtaNorHostInfo.appId
                if (appId != null) {
                    str = appId
                }
            }
            BindCardLogUtils.onEvent("wallet_addbcard_onestep_bank_list_page_imp", CashierUtils.buildCommonParams(str2, str))
        }
    }

    /**
     * The next bind step starts only for an OK response with a chosen item; a non-OK response
     * shows the error toast, and a null response only dismisses the loading dialog.
     */
    override fun onRenlaTixResult(response: BindCardResponse?, item: BankCardItem?) {
        LoadingDialogManager.cancelLoading()
        if (response != null && response.isResponseOK() == true && item != null) {
            val hasIdNameMask: Boolean = hasIdNameMask()
            val renlatixDepend: ICJPayRenlatixService.IRenlatixContextDepend? = RenlatixContext.renlatixDepend
            // Falls back to a fresh EmptyRenlatixDepend when no depend is set, and treats a null
            // answer as false.
            var empty: Boolean? = renlatixDepend?.isIndependentBindCard() ?: RenlatixContext.EmptyRenlatixDepend().isIndependentBindCard()
            val renlatixDepend2: ICJPayRenlatixService.IRenlatixContextDepend? = RenlatixContext.renlatixDepend
            // Bind card info comes from the current depend, or from a fresh empty depend when none
            // is set.
            startRenlaTixFromItem(this, hasIdNameMask, empty ?: false, response, item, renlatixDepend2?.getBindCardInfo() ?: RenlatixContext.EmptyRenlatixDepend().getBindCardInfo())
        }

        if (response != null && !response.isResponseOK()) {
            ToastUtils2.showToast(this, resources.getString(R.string.cj_pay_network_error))
        }
    }

    override fun onCardItemChosen(request: BankCardRequest?, item: BankCardItem?, response: BindCardResponse?) {}

    override fun onGetBankFailed(code: String?, msg: String?) {
    }

    override fun onBindCardFailed(apiCode: String?, msg: String?) {
    }

    override fun onBankCardQuery(r: BindCardResponse?, bankCardItem: BankCardItem?) {
    }

    /**
     * Replaces the sticky header that the scroll listener positions.
     */
    fun setTopIndexView(view: View?) {
        indexContainer = view
    }

    /**
     * Replaces the divider that initViews colors.
     */
    fun setTvTopIndexDivider(view: View?) {
        indexDivider = view
    }

    /**
     * Pushes the sticky header upward as the next header row reaches it, and updates the header
     * label and index bar when the first visible row changes.
     */
    inner class ScrollListener: RecyclerView.OnScrollListener() {
        /**
         * -1 marks values not yet measured or seen.
         */
        var headerHeight: Int = -1
        var lastFirstVisiblePosition: Int = -1

        override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
            // The sticky header height is measured only once
            if (headerHeight == -1) {
                headerHeight = indexContainer?.getMeasuredHeight() ?: 0
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, i: Int, i2: Int) {
            layoutManager?.let {
                val findFirstVisibleItemPosition = it.findFirstVisibleItemPosition()

                layoutManager?.let {
                    val findViewByPosition2 = it.findViewByPosition(findFirstVisibleItemPosition + 1)
                    if (findViewByPosition2 != null) {
                        // The header is offset only while the next row has view type 0 and its top
                        // lies within headerHeight. With headerHeight 40 and a next-row top of 25,
                        // Y becomes -15, sliding the header 15 px up; with a top of 50, Y resets
                        // to 0.
                        if (findViewByPosition2.top > headerHeight || adapter?.getItemViewType(findFirstVisibleItemPosition + 1) != 0) {
                            indexContainer?.setY(0.0f)
                        } else {
                            indexContainer?.setY(((findViewByPosition2.top - headerHeight).toFloat()))
                        }
                    }
                }

                // Label and index updates run only when the first visible position changes, not on
                // every scroll pixel.
                if (lastFirstVisiblePosition != findFirstVisibleItemPosition) {
                    lastFirstVisiblePosition = findFirstVisibleItemPosition
                    indexText?.let {
                        it.text = bankList?.get(findFirstVisibleItemPosition)?.bankInitials
                    }
                    indexBar?.let {
                        (if ((it.selectedIndex < 0) || (indexText?.text != groupNameList[it.selectedIndex] && groupNameList.contains(indexText?.text))) it else null)?.let {
                            it.selectedIndex = groupNameList.indexOf(indexText?.getText())
                            it.invalidate()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a JSON string holding bind_card_info, parsed as an object when non-empty, and
     * bank_name when non-empty. Any exception, such as bind card info that is not valid JSON, is
     * swallowed, and the result keeps whatever was added before it, at least "{}".
     */
    fun buildExtsJson(bankName: String?): String {
        val jSONObject = JSONObject()
        try {
            val renlatixDepend: ICJPayRenlatixService.IRenlatixContextDepend? = RenlatixContext.renlatixDepend
            if (TextUtils.isEmpty(renlatixDepend?.getBindCardInfo() ?: RenlatixContext.EmptyRenlatixDepend().getBindCardInfo()).not()) {
                val renlatixDepend2: ICJPayRenlatixService.IRenlatixContextDepend? = RenlatixContext.renlatixDepend
                jSONObject.put("bind_card_info", JSONObject(renlatixDepend2?.getBindCardInfo() ?: RenlatixContext.EmptyRenlatixDepend().getBindCardInfo()))
            }
            if (!TextUtils.isEmpty(bankName)) {
                jSONObject.put("bank_name", bankName)
            }
        } catch (e: Exception) {
        }
        return jSONObject.toString()
    }

}
