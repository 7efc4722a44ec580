/*
 * Closes the holder's dialog when clicked, then logs an authentication-failure click event with
 * auth_type set to four_elements. Merchant and app IDs are read from the static
 * RenlatixContext.hostInfo, and each falls back to an empty string when hostInfo or that field is
 * null.
 */
package app.keepdialog.holder;

import android.view.View;

import org.json.JSONObject;

import app.anim.CashierUtils;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.bindcard.ui.RenlatixContext;

public class AuthFailDismissClickListener implements View.OnClickListener {
    public final BankCardFormHolder holder;

    public AuthFailDismissClickListener(BankCardFormHolder bankCardFormHolder) {
        this.holder = bankCardFormHolder;
    }

    @Override
    public void onClick(View view) {
        // The dismiss sits outside the try, so the dialog closes even if logging fails.
        // holder.dialog must already be set, as showErrorDialog does, or this line throws. Any
        // JSON or logging exception below is swallowed.
        this.holder.dialog.dismiss();
        try {
            String appId = "";
            String merchantId = (RenlatixContext.hostInfo == null || RenlatixContext.hostInfo.merchantId == null) ? "" : RenlatixContext.hostInfo.merchantId;
            if (RenlatixContext.hostInfo != null && RenlatixContext.hostInfo.appId != null) {
                appId = RenlatixContext.hostInfo.appId;
            }
            JSONObject buildCommonParams = CashierUtils.buildCommonParams(merchantId, appId);
            JSONObject createLogParams = BindCardLogUtils.buildParams();
            createLogParams.put("auth_type", "four_elements");
            BindCardLogUtils.onEvent("wallet_businesstopay_auth_fail_click", buildCommonParams, createLogParams);
        } catch (Exception ignored) {
        }
    }
}
