package app.bankcard.response;

import android.text.TextUtils;

import galtanor.bridge.annotation.field.ModelMarker;
import java.io.Serializable;

/**
 * The bank_card_management promotion reply: its title line and the bank card offers.
 */
public class MarketingBankCardInfo implements ModelMarker, Serializable {
    public String code = "";
    public String msg = "";
    public PromotionTitleInfo promotion_title_info = new PromotionTitleInfo();
    public BankCardActivityInfo bank_card_activity_info = new BankCardActivityInfo();

    public boolean isResponseOK() {
        return TextUtils.equals("PP000000", code);
    }
}
