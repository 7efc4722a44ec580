/*
 * Handles the "other card" link on the card type page. It opens the normal card-bin page with the
 * bind card info and adds the independent bind card flag only when that flag is set. After
 * navigation has started, it logs a click event through the page logger.
 */
package com.android.ttcjpaysdk.bindcard.quickbind.ui

import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity
import android.widget.TextView
import org.json.JSONException
import app.router.Router
import app.anim.CashierUtils
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext

class CardBinJumpClick(link: TextView, activity: SelectBankCardTypeActivity) : Function1<TextView, Unit> {

  val jumpCardBinTv: TextView = link
  val activity: SelectBankCardTypeActivity = activity

  override fun invoke(p1: TextView) {
    val routeInfo = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
    val bindCardInfo =
      (RenlatixContext.renlatixDepend ?: RenlatixContext.EmptyRenlatixDepend()).getBindCardInfo()
    routeInfo.extras.putString("param_bind_card_info", bindCardInfo)
    routeInfo.setTransition(1)
    // The independent bind card flag is added only when true, falling back to EmptyRenlatixDepend
    // when no dependency is registered.
    if (RenlatixContext.renlatixDepend?.isIndependentBindCard() ?: RenlatixContext.EmptyRenlatixDepend().isIndependentBindCard()) {
      routeInfo.extras.putBoolean("param_is_independent_bind_card", true)
    }
    // Navigation starts before logging, so a missing logger or a logging error cannot block the
    // page jump.
    routeInfo.start(activity)

    val logger = SelectBankCardTypeActivity.getPageLogger(activity)
    logger?.run {
      val commonParams = CashierUtils.buildCommonParams(
        RenlatixContext.hostInfo?.merchantId ?: "",
        RenlatixContext.hostInfo?.appId ?: ""
      )
      // The card type for the event comes from the activity's renlaTixData, not from the logger.
      putBindCardParams(commonParams, activity.renlaTixData.cardType)
      // Only JSONException is caught here; other exceptions raised while logging propagate.
      try {
        commonParams?.run {
          BindCardLogUtils.onEvent("wallet_addbcard_onestepbind_banktype_page_other_click", commonParams)
        }
      } catch (e: JSONException) {
      }
    }
    return
  }
}
