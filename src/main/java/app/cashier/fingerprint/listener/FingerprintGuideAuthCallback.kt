/*
 * Forwards fingerprint guide events to the guide fragment. Each event does some of the following:
 * updates the fragment's progress view, logs through the fragment's static helpers, or reports a
 * tracking event through CashierUtils. Reports are built from the fragment's report params, trade
 * number and guide picture URL. The callback keeps no state of its own and reads everything from
 * the fragment when the event fires, so it checks the nullable viewHolder, activity and
 * completeInfo on every call. The auth error, enable failure, cancel and verify-error paths close
 * the fragment after a 300 ms delay.
 */
package app.cashier.fingerprint.listener

import app.anim.CashierUtils
import com.android.ttcjpaysdk.base.service.IFingerprintGuideCallback
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorFingerprintGuideFragment
import com.quasavex.assistantphone.R

/**
 * 指纹引导回调
 */
class FingerprintGuideAuthCallback(private val fragment: GaltaNorFingerprintGuideFragment) : IFingerprintGuideCallback {

    //指纹身份验证成功
    override fun onAuthSucceededEvent() {
        // The success is logged and reported only when the view holder exists, so without one the
        // success goes untracked.
        fragment.viewHolder?.let {
            it.setProgressText("")
            it.setProgressVisible(true)
            GaltaNorFingerprintGuideFragment.logAuthResult(fragment, "成功")
            val commonReportParams = fragment.buildReportParams()
            // When there is no guide info, the picture URL becomes an empty string rather than
            // null.
            val picUrl = fragment.completeInfo?.result_guide_info?.pic_url ?: ""
            CashierUtils.reportFingerprintEnableResult(commonReportParams,
                    "成功", fragment.tradeNo, picUrl)
        }
    }

    //指纹身份验证失败
    override fun onAuthFailedEvent() {
        GaltaNorFingerprintGuideFragment.logAuthResult(fragment, "失败")
        val commonReportParams = fragment.buildReportParams()
        val picUrl = fragment.completeInfo?.result_guide_info?.pic_url ?: ""
        CashierUtils.reportFingerprintEnableResult(commonReportParams,
                "失败", fragment.tradeNo, picUrl)
    }

    //指纹身份验证出错
    override fun onAuthErrorEvent() {
        val commonReportParams = fragment.buildReportParams()
        val picUrl = fragment.completeInfo?.result_guide_info?.pic_url ?: ""
        CashierUtils.reportFingerprintEnableResult(commonReportParams,
                "失败", fragment.tradeNo, picUrl)
        // Unlike onAuthFailedEvent, an error skips logAuthResult but still reports 失败, and it also
        // closes the guide after 300 ms.
        GaltaNorFingerprintGuideFragment.closeDelayed(fragment, 300)
    }

    //指纹支付开通成功
    override fun onEnableSucceededEvent() {
        // The UI changes run only while the fragment is attached to an activity, which supplies
        // the fallback success string. The enable result is logged either way.
        fragment.activity?.let {
            fragment.viewHolder?.let { vh ->
                vh.setProgressText(fragment.guideConfig?.getAfterOpenDesc()?: it.getString(R.string.cj_pay_fingerprint_enable_succeed))
                vh.setProgressVisible(false)
                // Removing the click listener leaves the next-step button inert during the 800 ms
                // wait before FingerprintGuideBackRunnable runs.
                vh.nextStepButton.setOnClickListener(null)
            }
            fragment.viewHolder?.let { vh ->
                vh.view?.postDelayed(FingerprintGuideBackRunnable(fragment), 800L)
            }
        }

        GaltaNorFingerprintGuideFragment.logEnableResult(fragment, "成功")
    }

    //指纹支付开通失败
    override fun onEnableFailedEvent(msg: String) {
        fragment.viewHolder?.let {
            // Restores the confirm-button label, with a fixed fallback text when guideConfig has
            // none, before closing after 300 ms.
            it.setProgressText(fragment.guideConfig?.confirmBtnDesc ?: "一键升级")
            it.setProgressVisible(false)
        }
        GaltaNorFingerprintGuideFragment.logEnableResult(fragment, "失败")
        GaltaNorFingerprintGuideFragment.closeDelayed(fragment, 300)
    }

    //展现指纹弹窗
    override fun onFingerprintDialogImpEvent() {
        val commonReportParams = fragment.buildReportParams()
        val picUrl = fragment.completeInfo?.result_guide_info?.pic_url ?: ""
        CashierUtils.reportFingerprintCheckImp(commonReportParams, fragment.tradeNo, picUrl)
    }

    //点击取消按钮
    override fun onFingerprintDialogCancelClickEvent() {
        val commonReportParams = fragment.buildReportParams()
        val picUrl = fragment.completeInfo?.result_guide_info?.pic_url ?: ""
        CashierUtils.reportFingerprintCheckClick(commonReportParams, fragment.tradeNo, picUrl)
        GaltaNorFingerprintGuideFragment.closeDelayed(fragment, 300)
    }

    //处理验证指纹发生错误
    override fun onHandleVerifyFingerprintErrorEvent() {
        GaltaNorFingerprintGuideFragment.closeDelayed(fragment, 300)
    }
}
