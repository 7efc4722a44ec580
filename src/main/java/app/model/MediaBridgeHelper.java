package app.model;

import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;

import cashdesk.sdk.model.BankCardInfo;
import cashdesk.sdk.model.UserInfo2;
import galtanor.bridge.annotation.field.ModelMarker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The card_sign answer the card-update page shows: the card to re-sign, its sign order, the payer
 * and the agreements.
 */
public class MediaBridgeHelper implements ModelMarker, Serializable {
    public BankCardInfo card = new BankCardInfo();
    public SignInfo sign_info = new SignInfo();
    public UserInfo2 user_info = new UserInfo2();
    public ArrayList<CJPayUserAgreement> agreement = new ArrayList<>();

    public static class SignInfo implements ModelMarker, Serializable {
        public String sign_order_no = "";
        public String smch_id = "";
    }
}
