package com.android.ttcjpaysdk.bindcard.quickbind.ui

import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdSafeFragment
import app.pay.bindcard.ui.RenlatixContext
import pay.sdk.core.member.bindcard.model.QuickBindOrder
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity

class VerifyPwdSafeCallback(
  val renlaTixOrder: QuickBindOrder,
  val fragment: VerifyPwdSafeFragment,
  val mView: SelectBankCardTypeActivity) : VerifyPwdSafeFragment.VerifyPwdListener {

  /**
   * Loading is shown before the bank URL request and the fragment dismissed after it.
   */
  override fun onSuccess() {
    mView.showProgressLoading()
    // A missing renlatix dependency falls back to EmptyRenlatixDepend, so bind card info is
    // always fetched; if presenter is null the loading indicator stays shown.
    mView.renlaTixPresenter.getRenlaTixBankUrl(renlaTixOrder.member_biz_order_no, (RenlatixContext.renlatixDepend
        ?: RenlatixContext.EmptyRenlatixDepend()).getBindCardInfo())
    fragment.dismissAllowingStateLoss()
  }

  override fun onCancel() {
  }

}
