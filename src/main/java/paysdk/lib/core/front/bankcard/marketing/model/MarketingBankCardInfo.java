package paysdk.lib.core.front.bankcard.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

import galtanor.bridge.annotation.field.ModelMarker;

/** The marketing block of the "my bank cards" page: its title line and the bank card offers. */
public class MarketingBankCardInfo implements ModelMarker, Serializable {
    public PromotionTitleInfo promotion_title_info = new PromotionTitleInfo();
    public BankCardActivityInfo bank_card_activity_info = new BankCardActivityInfo();

    /** Title and optional subtitle over the offers grid. */
    public static class PromotionTitleInfo implements ModelMarker, Serializable {
        public String main_title = "";
        public String sub_title = "";
        public boolean if_show_sub_title = false;
    }

    /** The offers, in the order the grid shows them. */
    public static class BankCardActivityInfo implements ModelMarker, Serializable {
        public ArrayList<BankCardActivityItem> bank_activity_list = new ArrayList<>();
    }
}
