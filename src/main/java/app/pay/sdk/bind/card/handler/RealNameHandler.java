package app.pay.sdk.bind.card.handler;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.anim.CashierUtils;
import app.cashier.model2.RealNameBean;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.bindcard.ui.RenlatixContext;
import app.pay.pwd.action.PwdActionHandler;
import app.tracking.HostInfo;

/**
 * The event log of the bind-card SMS code pages: each event carries the bind's common params and the card's bank.
 */
public class RealNameHandler implements PwdActionHandler {

    public void logPageEvent(Context context, RealNameBean bean, String event) {
        log(context, bean, event, null);
    }

    public void logClick(Context context, String buttonName, RealNameBean bean) {
        log(context, bean, "wallet_addbcard_captcha_click", buttonName);
    }

    public void logVerifyFailed(Context context, RealNameBean bean) {
        log(context, bean, "wallet_addbcard_captcha_error_imp", null);
    }

    private void log(Context context, RealNameBean bean, String event, String buttonName) {
        try {
            HostInfo hostInfo = RenlatixContext.hostInfo;
            String merchantId = hostInfo == null || hostInfo.merchantId == null ? "" : hostInfo.merchantId;
            String appId = hostInfo == null || hostInfo.appId == null ? "" : hostInfo.appId;
            JSONObject params = BindCardLogUtils.buildParams();
            if (bean != null) {
                if (context != null) {
                    params.put("bank_type", bean.getBankType(context));
                }
                params.put("bank_name", bean.bank_name);
                params.put("activity_info", new JSONArray(bean.activity_info));
                if (bean.isUnionPay) {
                    BindCardLogUtils.putCloudFlashPayType(params);
                }
            }
            if (buttonName != null) {
                params.put("button_name", buttonName);
            }
            BindCardLogUtils.onEvent(event, CashierUtils.buildCommonParams(merchantId, appId), params);
        } catch (Exception e) {
        }
    }
}
