package cashdesk.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * Details of one sub pay method: its card, vouchers, credit instalments and amounts.
 */
public class PayTypeData implements ModelMarker, Serializable {
    public String bank_card_id = "";
    public String bank_code = "";
    public String card_type = "";
    public String card_add_ext = "";
    public String card_status = "";
    public String standard_rec_desc = "";
    public String standard_show_amount = "";
    public boolean show_combine_pay = false;
    public VoucherInfo voucher_info = new VoucherInfo();
    public ArrayList<String> voucher_msg_list = new ArrayList<>();
    public ArrayList<CreditPayMethod> credit_pay_methods = new ArrayList<>();

    /** A card the server marks "inactive" must be activated before it pays. */
    public boolean isCardInactive() {
        return "inactive".equals(card_status);
    }

    public static class CreditPayMethod implements ModelMarker, Serializable {
        public String installment = "";
        /** "1" while the method can pay. */
        public String status = "";
        public boolean choose = false;
        public VoucherInfo voucher_info = new VoucherInfo();
    }
}
