package com.android.ttcjpaysdk.bindcard.quickbind.ui

import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdFragment
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdSafeFragment
import app.pay.bindcard.ui.RenlatixContext
import pay.sdk.core.member.bindcard.model.QuickBindOrder
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity

class VerifyPwdCallback(
  val renlaTixOrder: QuickBindOrder,
  val fragment: VerifyPwdFragment,
  val mView: SelectBankCardTypeActivity) : VerifyPwdSafeFragment.VerifyPwdListener {

  /**
   * Loading is shown first, then the request starts, then the fragment is dismissed.
   */
  override fun onSuccess() {
    mView.showProgressLoading()
    // With no renlatix dependency registered, EmptyRenlatixDepend supplies the bind card info; a
    // null presenter skips the request while loading remains shown.
    mView.renlaTixPresenter.getRenlaTixBankUrl(renlaTixOrder.member_biz_order_no, (RenlatixContext.renlatixDepend
        ?: RenlatixContext.EmptyRenlatixDepend()).getBindCardInfo())
    fragment.dismissAllowingStateLoss()
  }

  override fun onCancel() {
  }

}
