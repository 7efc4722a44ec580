/*
 * Click handler that dismisses the activity's dialog, then logs a
 * wallet_businesstopay_auth_fail_click event tagged with auth_type four_elements. Merchant and app
 * IDs for the common parameters come from the shared RenlatixContext.hostInfo.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import org.json.JSONObject;

import app.anim.CashierUtils;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.bindcard.ui.RenlatixContext;
import app.tracking.HostInfo;

public class FourElementsAuthFailClickListener implements View.OnClickListener {

  public final GaltaNorFourElementsSafeActivity activity;

  public FourElementsAuthFailClickListener(GaltaNorFourElementsSafeActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.dialog.dismiss();

    // Logging runs after the dismiss and inside a catch-all, so a failure while building or
    // sending the event cannot keep the dialog open or reach the caller.
    try {
      HostInfo hostInfo = RenlatixContext.hostInfo;
      String merchantId;
      if (hostInfo != null && hostInfo.merchantId != null) {
        merchantId = hostInfo.merchantId;
      } else {
        merchantId = "";
      }

      HostInfo currentHostInfo = RenlatixContext.hostInfo;
      String appId;
      if (currentHostInfo != null && currentHostInfo.appId != null) {
        appId = currentHostInfo.appId;
      } else {
        appId = "";
      }

      // Each ID falls back to an empty string when hostInfo or that field is null, so the builder
      // always receives non-null strings.
      JSONObject commonParams = CashierUtils.buildCommonParams(merchantId, appId);
      JSONObject extraParams = BindCardLogUtils.buildParams();
      extraParams.put("auth_type", "four_elements");
      BindCardLogUtils.onEvent("wallet_businesstopay_auth_fail_click", commonParams, extraParams);
    } catch (Exception e) {
    }

  }
}
