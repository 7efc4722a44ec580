package app.data;

import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;

import org.json.JSONObject;

import java.util.ArrayList;

import app.util.CJPayViewUtils;
import cashdesk.sdk.model.BankCardInfo;
import cashdesk.sdk.model.ResponseData2;

/**
 * The pay server's answer to a card sign during verify: its status, the signed card and the
 * agreements the SMS page shows.
 */
public class CardSignResponse extends ResponseData2 {
    public BankCardInfo card = new BankCardInfo();
    public ArrayList<CJPayUserAgreement> agreement = new ArrayList<>();

    public JSONObject toJson() {
        return CJPayViewUtils.toJsonObject(this);
    }
}
