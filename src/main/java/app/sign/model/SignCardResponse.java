package app.sign.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.cashier.model2.SignOrderInfo;
import app.counter.bean.ButtonInfo;
import cashdesk.sdk.core.bindcard.data.model.BindCardResultBean;

/**
 * The answer of sign_card (the bind-card SMS code check), with the bind's context the SMS page copies onto it for the
 * next page.
 */
public class SignCardResponse extends BindCardResultBean {
    public ButtonInfo button_info = new ButtonInfo();
    public SignOrderInfo commonBean = new SignOrderInfo();
    public String payUid = "";
    public String activity_info = "";
    public boolean isUnionPay;
    public boolean isNeedCardInfo;

    /** The new-card page's params: the sign order, the payer and the card's offers. */
    public JSONObject getPayParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("sign_order_no", commonBean.signOrderNo);
            json.put("smch_id", commonBean.smchId);
            json.put("pay_uid", payUid);
            json.put("activity_info", activity_info);
            json.put("is_need_card_info", isNeedCardInfo);
        } catch (JSONException e) {
        }
        return json;
    }
}
