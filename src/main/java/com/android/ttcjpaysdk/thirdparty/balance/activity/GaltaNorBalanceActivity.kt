package com.android.ttcjpaysdk.thirdparty.balance.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.promotion.banner.BannerVerifyView
import app.verify.flow.VerifyHandler
import app.verify.flow.VerifyManager
import cashdesk.sdk.model.ResponseData2 as ResponseData
import com.android.ttcjpaysdk.base.ui.SwipeToFinishView
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog

/**
 * 余额页面基类（提现）: hosts the page's fragments in the single container, keeps the verify flow
 * of the trade and hands its outcome to the page.
 */
abstract class GaltaNorBalanceActivity : GaltaNorBalanceBaseActivity(), BannerVerifyView {

    @JvmField
    var mSwipeToFinishView: SwipeToFinishView? = null

    @JvmField
    var verifyManager: VerifyManager? = null

    private val countdownHolder = CountdownHolder()

    /** The seconds left of a limit countdown (0 when none runs). */
    class CountdownHolder {
        @JvmField
        var seconds = 0

        fun setCountdownSeconds(seconds: Int) {
            this.seconds = seconds
        }
    }

    fun getCountdownHolder(): CountdownHolder = countdownHolder

    abstract fun initFirstFragment()

    abstract fun createCardSignListener(): VerifyManager.CardSignListener

    abstract fun createDialogClickListener(type: Int, dialog: GaltaNorCommonDialog?, activity: Activity?, listener: View.OnClickListener?): View.OnClickListener?

    abstract fun createFingerprintListener(): VerifyManager.FingerprintListener

    abstract fun shouldInterceptBack(): Boolean

    abstract fun refreshPageState(showLoading: Boolean, isRefresh: Boolean, refreshCurrentFragment: Boolean)

    abstract fun handleQueryResult(res: Int)

    abstract fun onVerifyCanceled()

    abstract fun handleTradeConfirmWithCallback(data: ResponseData?, handler: VerifyHandler?)

    abstract fun handleTradeConfirmResponse(data: ResponseData?)

    abstract fun resetPaymentState()

    abstract fun getTradeType(): String

    override fun getPageType(): String = getTradeType()

    override fun bindViews() {
        super.bindViews()
        mSwipeToFinishView = SwipeToFinishView(this)
    }

    override fun loadData() {
        hideLoading()
        initFirstFragment()
    }

    /** The first fragment has its views once the activity has started: the page asks for its data then. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        refreshPageState(true, false, false)
    }

    override fun initStatusBar() {
    }

    fun showFragment(fragment: Fragment, withAnimation: Boolean) {
        addFragment(fragment, !withAnimation)
    }

    override fun onBackPressed() {
        if (shouldInterceptBack()) {
            return
        }
        super.onBackPressed()
    }

    override fun getTicket(): String = ""

    override fun onVerifyResult(s: String?) {
    }

    override fun startVerifyForPwd() {
    }

    override fun startVerifyFingerprint() {
    }
}
