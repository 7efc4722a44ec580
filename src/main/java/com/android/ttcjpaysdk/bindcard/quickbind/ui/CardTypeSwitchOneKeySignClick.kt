/*
 * Handles a tap on the debit or credit option in the one-key sign flow, with clickType 0 for debit
 * and 1 for credit. An enabled option is selected on the activity, a one-key sign request is sent,
 * and the click is logged. A disabled option acts only when renlaTixData.jumpBindCardType matches
 * it. In that case the return click is logged and the card-bin page opens with that type's voucher
 * text and description.
 */
package com.android.ttcjpaysdk.bindcard.quickbind.ui

import android.widget.RelativeLayout
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity as SelectBankCardType2Activity
import pay.cardtype.BankCardType

class CardTypeSwitchOneKeySignClick(
  val clickType: Int,
  val activity: SelectBankCardType2Activity
) : Function1<RelativeLayout, Unit>{


  /**
   *  0: isDebitCardClick
   *  1: isCreditCardClick
   */
  override fun invoke(p1: RelativeLayout){
    when (clickType) {
      0 -> {
        // mDebitEnabled decides between signing with debit and falling back to the card-bin page.
        if (activity.mDebitEnabled) {
          activity.selectedCardType = "DEBIT"
          SelectBankCardType2Activity.updateCardTypeSelection(activity, true, false)
          activity.requestOneKeySign()
          // Logging follows the request and reports the type set above.
          val bindCardLogger = SelectBankCardType2Activity.getPageLogger(activity)
          bindCardLogger?.onBankTypePageClick(
            activity.renlaTixData.bankName, activity.selectedCardType, activity.renlaTixData.cardType,
            "activity_info", activity.selectedCardType
          )
        } else {
          // A disabled debit option with any other jumpBindCardType does nothing.
          if (activity.renlaTixData.jumpBindCardType.equals("DEBIT")) {
            val bindCardLogger = SelectBankCardType2Activity.getPageLogger(activity)
            bindCardLogger?.onReturnCardIdClick(
              activity.renlaTixData.bankName,
              "DEBIT",
              activity.renlaTixData.cardType,
              "activity_info",
              "DEBIT"
            )
            // Unlike the enabled path, selectedCardType and the selection views stay unchanged
            // here.
            SelectBankCardType2Activity.openCardBinPage(
              activity, activity.mDebitVoucherText,
              BankCardType.DEBIT.mDesc
            )
          }
        }
      }
      1 -> {
        // The credit branch mirrors the debit one, using mCreditEnabled, mCreditVoucherText and
        // the CREDIT type.
        if(activity.mCreditEnabled) {
          activity.selectedCardType = "CREDIT"
          SelectBankCardType2Activity.updateCardTypeSelection(activity, false, true)
          activity.requestOneKeySign()
          val bindCardLogger = SelectBankCardType2Activity.getPageLogger(activity)
          bindCardLogger?.onBankTypePageClick(
            activity.renlaTixData.bankName, activity.selectedCardType, activity.renlaTixData.cardType,
            "activity_info", activity.selectedCardType
          )
        } else {
          // A disabled credit option with a different jumpBindCardType ignores the tap.
          if (activity.renlaTixData.jumpBindCardType.equals("CREDIT")) {
            val bindCardLogger = SelectBankCardType2Activity.getPageLogger(activity)
            bindCardLogger?.onReturnCardIdClick(
              activity.renlaTixData.bankName,
              "CREDIT",
              activity.renlaTixData.cardType,
              "activity_info",
              "CREDIT"
            )
            SelectBankCardType2Activity.openCardBinPage(
              activity, activity.mCreditVoucherText,
              BankCardType.CREDIT.mDesc
            )
          }
        }
      }
      else -> {
        throw NullPointerException()
      }
    }
  }
}
