/*
 * Click handler that dismisses the activity's dialog, then logs
 * wallet_businesstopay_auth_fail_click with auth_type four_elements, taking merchant and app IDs
 * from RenlatixContext.hostInfo and using empty strings where they are missing.
 */
package app.bindcard.listener;

import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import org.json.JSONObject;

import app.anim.CashierUtils;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.bindcard.ui.RenlatixContext;
import app.tracking.HostInfo;

public class FourElementsAuthFailRetryClickListener implements View.OnClickListener {

  public final GaltaNorFourElementsSafeActivity activity;

  public FourElementsAuthFailRetryClickListener(GaltaNorFourElementsSafeActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.dialog.dismiss();

    // The dismiss has already run before this block, and any exception while building or sending
    // the event is swallowed, so logging never blocks the button's main effect.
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

      JSONObject commonParams = CashierUtils.buildCommonParams(merchantId, appId);
      JSONObject extraParams = BindCardLogUtils.buildParams();
      extraParams.put("auth_type", "four_elements");
      BindCardLogUtils.onEvent("wallet_businesstopay_auth_fail_click", commonParams, extraParams);
    } catch (Exception e) {
    }

  }
}
