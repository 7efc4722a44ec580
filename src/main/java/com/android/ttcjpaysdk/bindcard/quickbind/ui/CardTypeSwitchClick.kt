/*
 * Handles a tap on the debit or credit option of the card type page, with clickType 0 for debit
 * and 1 for credit. Each branch stores the selected type on the activity, updates both option
 * views and the safe hint, then logs the click.
 */
package com.android.ttcjpaysdk.bindcard.quickbind.ui

import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity
import android.widget.RelativeLayout

class CardTypeSwitchClick(
  val clickType: Int,
  val activity: SelectBankCardTypeActivity
) : Function1<RelativeLayout, Unit>{

  /**
   * 0: 借記卡
   * 1: 信用卡
   */
  override fun invoke(p1: RelativeLayout){
    when (clickType) {
      0 -> {
        // 點擊借記卡
        activity.selectedCardType = "DEBIT"
        // The flags are debit-selected then credit-selected, and exactly one of them is true.
        SelectBankCardTypeActivity.updateCardTypeSelection(activity, true, false)
        // The boolean matches the debit flag passed on the line above.
        activity.updateSafeHint(true)
        val bindCardLogger = SelectBankCardTypeActivity.getPageLogger(activity)
        // selectedCardType is set before logging, so the event reports the new choice.
        bindCardLogger?.onBankTypePageClick(
          activity.renlaTixData.bankName, activity.selectedCardType, activity.renlaTixData.cardType,
          "activity_info", activity.selectedCardType
        )
      }
      1 -> {
        // 點擊信用卡
        activity.selectedCardType = "CREDIT"
        SelectBankCardTypeActivity.updateCardTypeSelection(activity, false, true)
        activity.updateSafeHint(false)
        val bindCardLogger = SelectBankCardTypeActivity.getPageLogger(activity)
        bindCardLogger?.onBankTypePageClick(
          activity.renlaTixData.bankName, activity.selectedCardType, activity.renlaTixData.cardType,
          "activity_info", activity.selectedCardType
        )
      }
      else -> {
        throw NullPointerException()
      }
    }
  }
}
