/*
 * Sets up a single-fragment balance page with a themed background and a text loading view, and
 * records a result code chosen by page type. It then hands off to the subclass to load data.
 * `onCreate` runs the subclass's `initStatusBar` before the parent setup, and `adjustViews` sets
 * the result code before calling `loadData`. Fragments are added into the layout's shared
 * container.
 */
package com.android.ttcjpaysdk.thirdparty.balance.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.tracking.GaltaNorCallBackCenter
import app.anim.CashierUtils
import galtanor.core.pay.balance.page.logger.BalanceLogger
import galtanor.balance.presenter.BalancePresenter
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils

abstract class GaltaNorBalanceBaseActivity : GaltaNorBalanceMvpLoggerActivity<BalancePresenter, BalanceLogger>() {

    @JvmField
    var loadingView: CJPayTextLoadingView? = null
    @JvmField
    var rootLayout: RelativeLayout? = null
    @JvmField
    var transaction: FragmentTransaction? = null

    override fun bindViews() {
        rootLayout = findViewById(R.id.cj_pay_single_fragment_activity_root_view)
        rootLayout?.setBackgroundColor(CJPayViewUtils.getThemeColor(this, R.attr.cj_pay_page_bg_color))
        loadingView = findViewById(R.id.cj_pay_casher_text_loading_view) as CJPayTextLoadingView?
    }

    abstract fun getPageType(): String

    /**
     * The result code depends on `getPageType`: "withdraw" gives 203, "recharge" gives 303, and
     * any other value also gives 203.
     */
    override fun adjustViews() {
        GaltaNorCallBackCenter.getInstance().setResultCode(
            when (getPageType()) {
                "withdraw" -> 203
                "recharge" -> 303
                else -> 203
            }
        )
        loadData()
    }

    abstract fun loadData()

    fun hideLoading() {
        loadingView?.hide()
    }

    @SuppressLint("ResourceType")
    fun addFragment(targetFragment: Fragment?, needNoAnimation: Boolean = false) {
        if (targetFragment != null) {
            try {
                // Each call overwrites the `transaction` field, so it only refers to the most
                // recent transaction.
                transaction = supportFragmentManager?.beginTransaction()
                transaction?.run {
                    if (needNoAnimation) {
                        CashierUtils.setNoAnimation(this)
                    }
                    add(R.id.cj_pay_single_fragment_container, targetFragment)
                    // `commitAllowingStateLoss` lets the commit go through even after the activity
                    // state has been saved, at the risk of the fragment being lost on restore.
                    commitAllowingStateLoss()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_activity_single_fragment_layout
    }

    /**
     * Returning false makes the parent's `onCreate` skip `setStatusBar`; the status bar is handled
     * by `initStatusBar` instead.
     */
    override fun isNeedSetStatusBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before `super.onCreate`, so it happens before the logger is created and before the
        // parent's status-bar step.
        initStatusBar()
        super.onCreate(savedInstanceState)
    }

    abstract fun initStatusBar()

}
