/*
 * Click callback for the select-card-type page. It logs an agreement click with the bank name, the
 * card types and a fixed "activity_info" value, then reports a fixed risk event.
 */
package app.bindcard.renlatix.listener

import android.view.View
import d.a.a.b.v.metasec.MetaSecReporter as RiskReporter
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity as SelectBankCardType2Activity

/**
 * 选择卡类型页的点击回调：上报点击事件，并记录风控日志。
 */
class ClickFinallyHandler(private val activity: SelectBankCardType2Activity) : (View?) -> Unit {
    override fun invoke(view: View?) {
        val logger = SelectBankCardType2Activity.getPageLogger(activity)
        if (logger != null) {
            // selectedCardType is passed twice, once as the second argument and once as the fifth.
            logger.onBankTypePageAgreementClick(
                activity.renlaTixData.bankName,
                activity.selectedCardType,
                activity.renlaTixData.cardType,
                "activity_info",
                activity.selectedCardType
            )
        }
        // The risk report is sent even when no page logger is available.
        RiskReporter.report("caijing_risk_fast_sign_request")
    }
}
