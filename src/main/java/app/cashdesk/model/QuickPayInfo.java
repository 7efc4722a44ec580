package app.cashdesk.model;

import java.io.Serializable;
import java.util.ArrayList;

import cashdesk.sdk.model.BankCardInfo;
import cashdesk.sdk.model.VoucherInfo;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The bank-card pay method: the user's cards, the banks with a discount for a new card and whether
 * a card may be bound here ("1").
 */
public class QuickPayInfo implements ModelMarker, Serializable {
    public String status = "";
    public String msg = "";
    public String title = "";
    public String sub_title = "";
    public String mark = "";
    public String icon_url = "";
    public String tt_title = "";
    public String tt_sub_title = "";
    public String tt_mark = "";
    public String tt_icon_url = "";
    public boolean is_hide_cards = false;
    public String enable_bind_card = "";
    public String enable_bind_card_msg = "";
    public String discount_bind_card_msg = "";
    public ArrayList<BankCardInfo> cards = new ArrayList<>();
    public ArrayList<BankCardInfo> discount_banks = new ArrayList<>();
    public PromotionInfo promotion_info = new PromotionInfo();

    /** The new-card promotion: its vouchers and the banner that advertises them. */
    public static class PromotionInfo implements ModelMarker, Serializable {
        public String card_label = "";
        public String card_banner = "";
        public String card_banner_button_label = "";
        public VoucherInfo voucher_info = new VoucherInfo();
    }
}
