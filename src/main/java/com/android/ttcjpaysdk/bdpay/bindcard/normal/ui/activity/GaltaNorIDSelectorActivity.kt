/*
 * Shows a bottom-anchored half-screen list of id types for card binding, marks the type whose
 * label equals the incoming currentId, and returns a pick to the caller. The list adapter gets the
 * activity's ActivityHandler. A message whose what is 42 makes that handler put the message
 * object's text into a result intent as param_current_id, set RESULT_OK and run the closing path.
 * onPostResume slides the panel in and fades the overlay. onBackPressed reverses both and finishes
 * only when the slide ends. Opening the screen and each selection send analytics events when a
 * logger is present, and any exception they raise is swallowed.
 */
package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cashier.model.GaltaNorIdType
import bindcard.model.BankCardData
import galtanor.sdk.core.bindcard.normal.common.logger.ActivityLogger
import d.a.a.b.r.presenter.BaseModel
import app.anim.AnimationUtils2
import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.pay.bindcard.ui.BindCardLogUtils as GaltaNorBindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import com.android.ttcjpaysdk.base.framework.mvp.nothing.PresentorNothing
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.view.GaltaNorIdSelectorAdapter
import com.android.ttcjpaysdk.bindcard.base.ui.BindCardBaseActivity
import com.quasavex.assistantphone.R
import org.json.JSONObject
import app.util.CJPayViewUtils
import java.lang.ref.WeakReference
import java.util.ArrayList

@CJPayRouter("/normalbind/GaltaNorIDSelectorActivity")
class GaltaNorIDSelectorActivity : BindCardBaseActivity<PresentorNothing, ActivityLogger>() {

    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var backView: ImageView? = null
    private var titleView: TextView? = null

    /**
     * Filled from the route parameter of the same key that the result intent later uses. A value
     * matching no type label leaves every row unmarked.
     */
    @CJPayAutoWired("param_current_id")
    var currentId = ""

    /**
     * Read only to fill the bank_type and bank_name fields of the two analytics events.
     */
    @CJPayAutoWired("param_bank_card_info")
    var cardInfo: BankCardData = BankCardData()

    /**
     * Created with the activity and handed to the adapter. It holds the activity weakly, so a late
     * message cannot keep a destroyed activity alive.
     */
    private val handler = ActivityHandler(this)

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_fragment_half_screen_selector
    }

    override fun bindViews() {
        rootView = findViewById(R.id.layout_id_selector)
        recyclerView = findViewById(R.id.rv_selector)
        backView = findViewById(R.id.cj_pay_back_view)
        titleView = findViewById(R.id.cj_pay_middle_title)
    }

    override fun initActions() {
        backView?.let {
            CJPayViewUtils.setSafeClickListener(it) { onBackPressed() }
        }
    }

    override fun initViews() {
        setStatusBarColor(resources.getColor(R.color.cj_pay_color_layer))
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(this)
        }

        recyclerView?.let {
            it.adapter = GaltaNorIdSelectorAdapter(this, handler).apply {
                val tmpList = ArrayList<Pair<GaltaNorIdType, Boolean>>()
                // Takes the first type whose label equals currentId, or null when none does, which
                // makes every flag below false.
                val currentIdType = GaltaNorIdType.values().firstOrNull { it.label == currentId }
                // Lists only the first six constants, in declaration order. If currentId matches
                // the second type, the pairs are (t1,false), (t2,true), (t3,false) and so on. A
                // match beyond the sixth is not shown and marks nothing.
                for (type in GaltaNorIdType.values().take(6)) {
                    tmpList.add(Pair(type, type == currentIdType))
                }
                // Appends to the adapter's existing list and then refreshes it.
                idPairs.addAll(tmpList)
                notifyDataSetChanged()
                // This listener only logs the click. It does not set a result or close the screen.
                selectListener = object : GaltaNorIdSelectorAdapter.IdSelectListener {
                    override fun onIdSelected(type: GaltaNorIdType) {
                        logger?.let {
                            // Any failure while building or sending the event is caught and
                            // dropped, so logging cannot interrupt the selection.
                            try {
                                val hostInfo = RenlatixContext.hostInfo
                                val merchantId = hostInfo?.merchantId ?: ""
                                val appId = hostInfo?.appId ?: ""
                                val commonParams: JSONObject = CashierUtils.getCommonLogParams(merchantId, appId)
                                val bizParams: JSONObject = GaltaNorBindCardLogUtils.buildParams()
                                bizParams.put("bank_type", cardInfo.bank_info.getCardTypeStr(this@GaltaNorIDSelectorActivity))
                                bizParams.put("bank_name", cardInfo.bank_info.bank_name)
                                bizParams.put("type", GaltaNorIdType.getIdDesc(this@GaltaNorIDSelectorActivity, type))
                                GaltaNorBindCardLogUtils.onEvent("wallet_addbcard_page_cardtype_page_click", commonParams, bizParams)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }

        backView?.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        titleView?.text = getString(R.string.cj_pay_add_new_bank_card_select_id_type)

        (rootView?.layoutParams as? FrameLayout.LayoutParams)?.let {
            // The 470dp height and bottom gravity are applied only when the panel's parent params
            // are FrameLayout.LayoutParams. Otherwise the layout's own sizing stands.
            it.height = ToastUtils2.dipToPX(this, 470f)
            it.gravity = Gravity.BOTTOM
        }
        // Tapping the layout root closes the screen through the same animated path as back.
        getLayoutRootView()?.let {
            CJPayViewUtils.setSafeClickListener(it) { onBackPressed() }
        }
    }

    override fun getModel(): BaseModel? {
        return null
    }

    override fun onBackPressed() {
        // When the click check fails, the press does nothing, so neither animation nor finish
        // runs. This also applies to the handler's call after a selection.
        if (ToastUtils2.isClickValid()) {
            AnimationUtils2.fadeOverlay(getLayoutRootView(), false)
            AnimationUtils2.slideVerticalFull(rootView, false, this, object : AnimationUtils2.AnimationCallback {
                override fun onStart() {}
                override fun onEnd() {
                    // Prevents a second finish and transition if the animation ends after
                    // finishing has already begun.
                    if (!isFinishing) {
                        finish()
                        CashierUtils.applyFadeTransition(this@GaltaNorIDSelectorActivity)
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent once per creation, after super.onCreate, as the impression event for this screen.
        logger?.let {
            try {
                val hostInfo = RenlatixContext.hostInfo
                val merchantId = hostInfo?.merchantId ?: ""
                val appId = hostInfo?.appId ?: ""
                val commonParams: JSONObject = CashierUtils.getCommonLogParams(merchantId, appId)
                val bizParams: JSONObject = GaltaNorBindCardLogUtils.buildParams()
                bizParams.put("bank_type", cardInfo.bank_info.getCardTypeStr(this))
                bizParams.put("bank_name", cardInfo.bank_info.bank_name)
                GaltaNorBindCardLogUtils.onEvent("wallet_addbcard_page_cardtype_page_imp", commonParams, bizParams)
            } catch (e: Exception) {
            }
        }
    }

    override fun initData() {}

    override fun next() {}

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued messages, so a pending selection is not delivered after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPostResume() {
        super.onPostResume()
        // Runs on every resume, so coming back to this activity replays the slide-in. The overlay
        // fade starts together with the slide.
        AnimationUtils2.slideVerticalFull(rootView, true, this, object : AnimationUtils2.AnimationCallback {
            override fun onStart() {
                AnimationUtils2.fadeOverlay(getLayoutRootView(), true)
            }

            override fun onEnd() {}
        })
    }

    /**
     * Replaces the view that the slide animations move. Sizing in initViews is not reapplied to
     * it.
     */
    fun setRootView(view: View?) {
        rootView = view
    }

    class ActivityHandler(activity: Activity) : Handler() {
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            // If the activity has already been collected, the message is ignored.
            activityRef.get()?.let { activityRef ->
                when {
                    // Message 42 carries the chosen id type, which is handed back to the caller
                    msg.what == 42 -> {
                        val intent = Intent()
                        // A null obj becomes the text "null", because Kotlin's toString on a
                        // nullable value returns that string.
                        intent.putExtra("param_current_id", msg.obj.toString())
                        activityRef.setResult(Activity.RESULT_OK, intent)
                        // Closing goes through onBackPressed, so the result is returned only after
                        // the click check passes and the slide-out finishes.
                        activityRef.onBackPressed()
                    }
                }
            }
        }
    }

    companion object {
        const val zeroIndex = 0
    }

}
