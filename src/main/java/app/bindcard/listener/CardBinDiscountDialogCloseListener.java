/*
 * Dismisses the card-BIN page's discount dialog on click. The dialog is read from the activity's
 * moreDiscountDialog field, which CardBinMoreActivityClickListener sets just before showing it.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;

/**
 * 卡BIN页面营销信息弹窗关闭按钮点击监听器
 */
public class CardBinDiscountDialogCloseListener implements View.OnClickListener {

  private final GaltaNorCardBinActivity activity;

  public CardBinDiscountDialogCloseListener(GaltaNorCardBinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.moreDiscountDialog.dismiss();
  }
}
