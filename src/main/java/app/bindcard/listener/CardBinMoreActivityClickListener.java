/*
 * Handles a click on the card-BIN page's marketing entry. It builds a more-discounts dialog from
 * the first voucher in the card-BIN response and stores it on the activity so
 * CardBinDiscountDialogCloseListener can dismiss it. It then shows the dialog and logs a click
 * event carrying campaign info built from the response's one-key banks.
 */
package app.bindcard.listener;

import android.view.View;

import app.bindcard.presenter.CardBinPresenter;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.bindcard.ui.VoucherJsonUtils;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorMoreCardBinDiscountDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡BIN页面营销信息点击监听器
 */
public class CardBinMoreActivityClickListener implements View.OnClickListener {

  private final GaltaNorCardBinActivity activity;

  public CardBinMoreActivityClickListener(GaltaNorCardBinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ArrayList<String> tempVoucher = new ArrayList<>();
    // Only the first voucher is passed on, so a response with three vouchers still gives one line,
    // and an empty list gives a dialog with no lines.
    if (activity.cardBinResponse.card_bin_vouchers.size() != 0) {
      tempVoucher.add(activity.cardBinResponse.card_bin_vouchers.get(0));
    }

    GaltaNorMoreCardBinDiscountDialog.Builder2 builder = new GaltaNorMoreCardBinDiscountDialog.Builder2(activity);
    builder.appendLines(tempVoucher);
    builder.clickListener = new CardBinDiscountDialogCloseListener(activity);
    // The dialog is stored before show() so the close listener dismisses this same instance.
    activity.moreDiscountDialog = builder.build();
    activity.moreDiscountDialog.show();

    CardBinPresenter presenter = activity.x2();
    JSONObject jsonObject = presenter.getCommonParams();
    try {
      // A null response or null bank list falls back to an empty list, so the campaign info is
      // still built and the event is still logged.
      jsonObject.put("campaign_info", VoucherJsonUtils.INSTANCE.bankListToVoucherJson(activity.cardBinResponse != null && activity.cardBinResponse.one_key_banks != null ? activity.cardBinResponse.one_key_banks : new ArrayList<>()));
      jsonObject.put("more_type", "普通绑卡");
      // If any put fails with a JSONException, the event is dropped silently.
      BindCardLogUtils.onEvent("wallet_addbcard_first_page_moreactivity_click", jsonObject);
    } catch (JSONException ignored) {
    }
  }
}
