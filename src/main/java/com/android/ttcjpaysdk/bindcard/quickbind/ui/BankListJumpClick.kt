/*
 * Handles a click that sends the user from the card type page back to a bank list. It first logs a
 * click event through the page logger. It then picks a destination from
 * RenlatixContext.bindCardParams: the all-bank selection page filled from cached recommended
 * banks, a one-key bank query, or the normal card-bin page.
 */
package com.android.ttcjpaysdk.bindcard.quickbind.ui

import android.widget.LinearLayout
import app.router.Router
import pay.ui.dialog.LoadingDialogManager
import app.anim.CashierUtils
import app.pay.ui.BankCache
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import bindcard.identity.SignViewCallback
import app.bindcard.presenter.CardBinPresenter
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity as SelectBankCardType2Activity

class BankListJumpClick(
  val llJumpCardBin: LinearLayout,
  val activity: SelectBankCardType2Activity
) : Function1<LinearLayout, Unit> {


  override fun invoke(p1: LinearLayout) {
    val logger = SelectBankCardType2Activity.getPageLogger(activity)
    // With no page logger, no event is sent, but navigation below still happens.
    logger?.run {
      val commonParams = CashierUtils.buildCommonParams(
        RenlatixContext.hostInfo?.merchantId ?: "",
        RenlatixContext.hostInfo?.appId ?: ""
      )
      putBindCardParams(commonParams, this.adapterBean.cardType)
      // Failures while adding page_from or sending the event are swallowed, so the click still
      // navigates.
      try {
        commonParams.put("page_from", "2")
        BindCardLogUtils.onEvent("wallet_addbcard_onestepbind_banktype_return_banklist_click", commonParams)
      } catch (e: Exception) {
      }
    }

    // The bank list is used only when bindCardParams exists and isAllJumpOneKeySignOptimize() is
    // not true; a null result from that check counts as false.
    if (RenlatixContext.bindCardParams != null && !(RenlatixContext.bindCardParams?.isAllJumpOneKeySignOptimize() ?: false)) {
      // Cached recommended banks open the bank selection page directly; otherwise the sign order's
      // banks are queried and a text loading dialog stays until SignViewCallback handles the
      // result.
      if (activity.mRecommendBanks != null && activity.mRecommendBanks!!.isNotEmpty()) {

        // The recommended list is put in BankCache before the page starts, replacing any earlier
        // list.
        activity.mRecommendBanks?.let { BankCache.bankInfoList = it }
        val routeInfo =
          Router.getInstance().parse("/basebind/AllBankSelectActivity")
        routeInfo.extras.putBoolean("from_select_card_type_page", true)
        routeInfo.extras
          .putString("sub_title_voucher_msg", activity.mPlatformVoucherMsg)
        routeInfo.setTransition(1)
        // The page is started for a result with request code 1, so the chosen bank returns to
        // activity.
        routeInfo.startForResult(activity, 1)
      } else {
        LoadingDialogManager.showTextLoading(activity, "")
        activity.renlaTixPresenter.let {
          // The sign order number and merchant id come from url_params; each is passed as null
          // when url_params is missing.
          CardBinPresenter().queryOneKeyBanks(
            RenlatixContext.bindCardParams?.url_params?.sign_order_no,
            RenlatixContext.bindCardParams?.url_params?.smch_id,
            SignViewCallback(it)
          )
        }
      }
    } else {
      val routeInfo =
        Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
      // A missing renlatix dependency falls back to EmptyRenlatixDepend, so bind card info is
      // always requested.
      val bindCardInfo = (RenlatixContext.renlatixDepend ?: RenlatixContext.EmptyRenlatixDepend()).getBindCardInfo()
      routeInfo.extras.putString("param_bind_card_info", bindCardInfo)
      // The title flag is set false here, and no independent bind card flag is added on this path.
      routeInfo.extras.putBoolean("use_card_add_bank_info_to_set_title", false)
      routeInfo.setTransition(1)
      routeInfo.start(activity)
    }
    return
  }
}
