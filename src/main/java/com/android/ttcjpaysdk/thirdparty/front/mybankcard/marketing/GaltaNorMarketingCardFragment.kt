/*
 * Shows a titled two-column grid of bank card marketing entries read from the fragment arguments.
 * Tapping a card or its button opens the entry's link, and impression and click events are
 * reported. initData loads and pads the list, bindViews builds the grid and adapter, initActions
 * installs the click listener, and initViews fills the titles and hands the list to the adapter.
 * Impressions are tracked per child index in reportedPositions, sent once per visible non-tips
 * entry, and cleared on pause so that each resume reports them again.
 */
package com.android.ttcjpaysdk.thirdparty.front.mybankcard.marketing

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.android.ttcjpaysdk.base.framework.BaseFragment
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.base.ui.widget.GridSpaceItemDecoration
import com.quasavex.assistantphone.R
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import app.anim.CashierUtils
import app.experiment.ABTestManager
import app.pay.bindcard.ui.RenlatixContext
import paysdk.lib.core.front.bankcard.marketing.model.BankCardActivityItem
import paysdk.lib.core.front.bankcard.marketing.model.MarketingBankCardInfo
import app.util.CJPayViewUtils
import java.net.URLEncoder
import org.json.JSONObject

class GaltaNorMarketingCardFragment : BaseFragment() {
    lateinit var linearLayout: LinearLayout
    lateinit var tvTitle: TextView
    lateinit var tvSubTitle: TextView
    lateinit var recyclerView: ExtendRecyclerView
    var adapter: GaltaNorMarketingAdapter? = null

    var marketingInfo: MarketingBankCardInfo? = null

    var bankActivityList: ArrayList<BankCardActivityItem>? = null
    /**
     * Holds the child indices already reported since the last pause. An index is added only after
     * its impression event is sent.
     */
    val reportedPositions = mutableSetOf<Int>()

    override fun getContentViewLayoutId(): Int {
        return R.layout.cj_pay_fragment_marketing;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun updateVisibility(visible: Boolean, immediately: Boolean) {
    }

    override fun onPause() {
        super.onPause()
        // Clearing here makes the next onResume report every visible entry again.
        reportedPositions.clear()
    }

    override fun onResume() {
        super.onResume()
        reportPlaceImpressions()
    }

    fun reportPlaceImpressions() {
        if (!this::recyclerView.isInitialized) return
        val rv = recyclerView
        // Only attached children are counted, so entries that are not laid out are not considered.
        val totalItemCount = rv.childCount

        // Returns early once every attached child is recorded. Tips placeholders are never added,
        // so a padded list always runs the loop.
        if (reportedPositions.size == totalItemCount) return

        for (i in 0 until totalItemCount) {
            val child = rv.getChildAt(i)
            val rect = Rect()
            val isVisible = child.getGlobalVisibleRect(rect)

            if (!reportedPositions.contains(i) && isVisible) {
                val item = bankActivityList?.get(i)
                if (item?.isTips == false) {
                    val bankCardName = bankActivityList?.get(i)?.bank_card_name ?: ""
                    val params = CashierUtils.buildCommonParams(
                        (RenlatixContext.currentHostInfo ?: HostInfo()).merchantId,
                        (RenlatixContext.currentHostInfo ?: HostInfo()).appId
                    )
                    params.put("place_bank_name", bankCardName)
                    params.put("source", "wallet_bcard_manage")
                    GaltaNorCallBackCenter.getInstance().onEvent("wallet_bcard_manage_place_imp", params)
                    reportedPositions.add(i)
                }
            }
        }
    }

    override fun bindViews(view: View?) {
        view?.let { parent ->
            linearLayout = parent.findViewById(R.id.cj_pay_root_layout_marketing)
            activity?.let {
                linearLayout.background = CJPayViewUtils.getAttrDrawable(it, R.attr.cj_pay_bg_add_card_no_card_btn)
            }
            tvTitle = parent.findViewById(R.id.cj_pay_marketing_bind_card_title)
            tvSubTitle = parent.findViewById(R.id.cj_pay_marketing_bind_card_subtitle)

            recyclerView = parent.findViewById(R.id.cj_pay_marketing_bind_card_rv)

            recyclerView.layoutManager = GridLayoutManager(context, 2)

            adapter = GaltaNorMarketingAdapter(hostActivity).apply {
                setHasStableIds(true)
            }

            recyclerView.adapter = adapter
            val spacingHorizontal = CJPayViewUtils.dpToPx(12F, context)
            val spacingVertical = CJPayViewUtils.dpToPx(12F, context)
            recyclerView.addItemDecoration(
                GridSpaceItemDecoration(2, spacingHorizontal, spacingVertical),
            )

            val activity = activity
            if (activity!=null) {
                // Posted so the report runs after layout, when children exist and have visible
                // rects. Before layout, childCount is zero and nothing would be sent.
                recyclerView.post(Runnable{
                    reportPlaceImpressions()
                })
            }

        }
    }

    override fun initActions(view: View?) {
        // Without a context no listener is installed, and holders created afterwards get no click
        // handlers.
        context ?: return

        adapter?.listener = object : GaltaNorMarketingAdapter.OnMarketingClickListener {
            override fun onJumpUrlClick(info: BankCardActivityItem) {
                // Appends with '&', so jump_url is expected to already carry a query. For example,
                // x?a=1 with the flag false becomes
                // x?a=1&galtanor_ab_bindcard_safety=false&storage_keys=cj_initial.
                val finalUrl = "${info.jump_url}&galtanor_ab_bindcard_safety=${
                    ABTestManager.bindcardSafety.getValue(false)
                }&storage_keys=cj_initial"
                openScheme(finalUrl)
                // 埋点
                val bankCardName = info.bank_card_name
                val params = CashierUtils.buildCommonParams(
                    (RenlatixContext.currentHostInfo ?: HostInfo()).merchantId,
                    (RenlatixContext.currentHostInfo ?: HostInfo()).appId
                )
                params.put("place_bank_name", bankCardName)
                params.put("source", "wallet_bcard_manage")
                // button_name 1 marks the bind button and the card tap below sends 0, so one event
                // name serves both.
                params.put("button_name", "1")
                GaltaNorCallBackCenter.getInstance()
                    .onEvent("wallet_bcard_manage_place_click", params)

            }

            override fun onActivityPageClick(info: BankCardActivityItem) {
                val extendInfo = JSONObject()
                extendInfo.put("galtanor_ab_bindcard_safety", ABTestManager.bindcardSafety.getValue(false))
                extendInfo.put("storage_keys", "cj_initial")
                // The same two values as the button path are sent as one JSON object, URL-encoded
                // so that it travels as a single pass_exts query value.
                val extendInfoStr = URLEncoder.encode(extendInfo.toString())
                val finalUrl = "${info.activity_page_url}&pass_exts=${extendInfoStr}"
                openScheme(finalUrl)
                // 埋点
                val bankCardName = info.bank_card_name
                val params = CashierUtils.buildCommonParams(
                    (RenlatixContext.currentHostInfo ?: HostInfo()).merchantId,
                    (RenlatixContext.currentHostInfo ?: HostInfo()).appId
                )
                params.put("place_bank_name", bankCardName)
                params.put("source", "wallet_bcard_manage")
                params.put("button_name", "0")
                GaltaNorCallBackCenter.getInstance()
                    .onEvent("wallet_bcard_manage_place_click", params)

            }
        }
    }

    // Hands the URL to the host, preferring the adapter that also takes the activity
    private fun openScheme(url: String) {
        val scheme = url.toByteArray(Charsets.UTF_8).toString(Charsets.UTF_8)
        // If neither opener is registered, the URL is dropped, but the caller still reports the
        // click event.
        if (GaltaNorCallBackCenter.getInstance().activitySchemeOpener != null) {
            GaltaNorCallBackCenter.getInstance().activitySchemeOpener.openScheme(activity, scheme)
        } else if (GaltaNorCallBackCenter.getInstance().appSchemeOpener != null) {
            GaltaNorCallBackCenter.getInstance().appSchemeOpener.openScheme(scheme)
        }
    }

    override fun initData() {
        marketingInfo =
            arguments?.getSerializable("marketing_bank_card_info") as? MarketingBankCardInfo
        bankActivityList = marketingInfo?.bank_card_activity_info?.bank_activity_list
        // Pads an odd-length list with a tips item so the last grid row is full. For 3 entries, a
        // fourth tips entry gives two rows of two. This mutates the list held inside
        // marketingInfo, and an empty or missing list is left as is.
        if (bankActivityList?.isNotEmpty() == true) {
            if (bankActivityList?.size?.rem(2) == 1) {
                // 奇数，添加一个空数据
                bankActivityList?.add(BankCardActivityItem(true))
            }
        }
    }

    override fun initViews(view: View?, bundle: Bundle?) {
        // When marketingInfo is null, the titles stay unset and the grid stays empty.
        marketingInfo?.let {
            tvTitle.setText(it.promotion_title_info.main_title)
            tvSubTitle.setText(it.promotion_title_info.sub_title)
            // The subtitle shows only when its flag is set and its text is non-empty.
            tvSubTitle.setVisibility(if (it.promotion_title_info.if_show_sub_title && it.promotion_title_info.sub_title.isNotEmpty()
            ) View.VISIBLE else View.GONE)

            adapter?.run {
                // Items are copied into the adapter's own list, and notifyDataSetChanged rebinds
                // every row. Holders created from now on copy the listener set in initActions.
                val finalItems = bankActivityList ?: arrayListOf()
                items.clear()
                items.addAll(finalItems)
                notifyDataSetChanged()
            }
        }
    }
}
