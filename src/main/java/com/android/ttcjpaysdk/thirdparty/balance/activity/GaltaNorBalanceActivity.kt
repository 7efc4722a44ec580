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
import com.android.ttcjpaysdk.base.service.ICJPayVerifyStackStateCallback
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.quasavex.assistantphone.R
import galtanor.balance.ui.BalanceVerifyCallback
import galtanor.balance.ui.BalanceVerifyState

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

    /** Status 0 asks the verify flow for the password page. */
    override fun startVerifyForPwd() {
        verify().dispatchActivityResult(0, 0, 0, false)
    }

    /** Status 2 asks the verify flow for the fingerprint prompt. */
    override fun startVerifyFingerprint() {
        verify().dispatchActivityResult(2, 0, 0, false)
    }

    /** The trade's verify flow, its pages over the page's container; made on the first verify. */
    private fun verify(): VerifyManager = verifyManager ?: VerifyManager(this, R.id.cj_pay_single_fragment_container,
        BalanceVerifyState().state, object : ICJPayVerifyStackStateCallback {
            override fun getUnknownFragmentHeight(): Int = 470

            override fun performPageHeightAnimation(height: Int, a: Boolean, b: Boolean, c: Boolean) {
            }
        }).also {
        it.verifyCallback = BalanceVerifyCallback(this)
        it.cardSignListener = createCardSignListener()
        it.fingerprintListener = createFingerprintListener()
        verifyManager = it
    }
}
