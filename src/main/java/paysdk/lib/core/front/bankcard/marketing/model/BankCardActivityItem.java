package paysdk.lib.core.front.bankcard.marketing.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * One bank card offer of the "my bank cards" marketing grid, as the pay server sends it; an entry
 * with isTips set is the padding cell that shows only the tips text.
 */
public class BankCardActivityItem implements ModelMarker, Serializable {
    public String icon_url = "";
    public String bank_card_name = "";
    public String benefit_amount = "";
    public String benefit_desc = "";
    public String button_desc = "";
    public String jump_url = "";
    public String activity_page_url = "";
    public boolean isTips = false;

    public BankCardActivityItem() {
    }

    public BankCardActivityItem(boolean isTips) {
        this.isTips = isTips;
    }
}
