/*
 * On click, closes the four-elements page's current dialog and logs an auth-fail click event
 * tagged with auth_type "four_elements", built from host merchant and app ids.
 */
package app.bindcard.listener;

import android.view.View;

import app.anim.CashierUtils;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.bindcard.ui.RenlatixContext;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import org.json.JSONObject;

/**
 * 四要素认证失败页点击监听器
 */
public class FourElementsAuthFailRightClickListener implements View.OnClickListener {

  private final GaltaNorFourElementsSafeActivity activity;

  public FourElementsAuthFailRightClickListener(GaltaNorFourElementsSafeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The dialog is dismissed before logging starts, so a logging error, swallowed below, never
    // keeps the dialog open.
    activity.dialog.dismiss();
    try {
      // Missing host info or missing ids fall back to empty strings, so the common params are
      // still built.
      String merchantId =
          RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.merchantId != null ? RenlatixContext.hostInfo.merchantId : "";
      String appId = RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.appId != null ? RenlatixContext.hostInfo.appId : "";
      JSONObject params = CashierUtils.buildCommonParams(merchantId, appId);
      JSONObject bizParams = BindCardLogUtils.buildParams();
      bizParams.put("auth_type", "four_elements");
      // Sends the common params and the business params as separate objects to the same event.
      BindCardLogUtils.onEvent("wallet_businesstopay_auth_fail_click", params, bizParams);
    } catch (Exception ignore) {
    }
  }
}
