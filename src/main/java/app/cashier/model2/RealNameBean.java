package app.cashier.model2;

import android.text.TextUtils;

import galtanor.bridge.annotation.field.ModelMarker;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The four elements of a card owner (card, name, ID, bank mobile) with the sign order they belong
 * to; every text defaults to "".
 */
public class RealNameBean implements ModelMarker, Serializable {
    public SignOrderInfo commonBean = new SignOrderInfo();
    public String payUid = "";
    public boolean goSetPwd = false;
    public String bank_name = "";
    public String card_type = "";
    public String card_no = "";
    public boolean is_need_card_info = false;
    public String bank_mobile_no = "";
    public String encryptedMobileNumber = "";
    public String activity_info = "";
    public String end_page_url = "";
    public String user_name = "";
    public String id_no = "";
    public String id_type = "";
    public String country = "";
    public boolean isUnionPay = false;

    /** The card type as the pages show it: debit or credit card, or the server's own text for other types. */
    public String getBankType(android.content.Context context) {
        if ("DEBIT".equals(card_type)) {
            return context.getString(com.quasavex.assistantphone.R.string.cj_pay_debit_card);
        }
        if ("CREDIT".equals(card_type)) {
            return context.getString(com.quasavex.assistantphone.R.string.cj_pay_credit_card);
        }
        return card_type;
    }

    /** Same card, owner, ID and mobile as other (null is never the same). */
    public boolean isSameRealNameInfo(RealNameBean other) {
        return other != null
                && TextUtils.equals(card_no, other.card_no)
                && TextUtils.equals(user_name, other.user_name)
                && TextUtils.equals(id_type, other.id_type)
                && TextUtils.equals(id_no, other.id_no)
                && TextUtils.equals(bank_mobile_no, other.bank_mobile_no);
    }

    /** The request body of the sign SMS: sign order, card and owner. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sign_order_no", commonBean.signOrderNo);
            json.put("smch_id", commonBean.smchId);
            json.put("process_info", commonBean.processInfo);
            json.put("uid", payUid);
            json.put("card_no", card_no);
            json.put("card_type", card_type);
            json.put("bank_name", bank_name);
            json.put("is_need_card_info", is_need_card_info);
            json.put("user_name", user_name);
            json.put("id_type", id_type);
            json.put("id_no", id_no);
            json.put("country", country);
            json.put("bank_mobile_no", bank_mobile_no);
            json.put("encrypted_mobile_no", encryptedMobileNumber);
            json.put("activity_info", activity_info);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
