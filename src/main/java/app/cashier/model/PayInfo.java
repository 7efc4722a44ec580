package app.cashier.model;

import java.io.Serializable;
import java.util.ArrayList;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The chosen pay method's details on the pay answer: amounts and instalments, vouchers, credit activation and how a combined payment splits.
 */
public class PayInfo implements ModelMarker, Serializable {
    public String business_scene = "";
    public String primary_pay_type = "";
    public String combine_type = "";
    public String decision_id = "";
    public String credit_pay_installment = "";
    public String credit_activate_url = "";
    public String pay_amount_per_installment = "";
    public String origin_fee_per_installment = "";
    public String real_fee_per_installment = "";
    public String origin_trade_amount = "";
    public String real_trade_amount = "";
    public String voucher_type = "";
    public String voucher_msg = "";
    public String guide_voucher_label = "";
    public boolean has_random_discount = false;
    public ArrayList<String> voucher_no_list = new ArrayList<>();
    public ArrayList<CombineShowInfo> combine_show_info = new ArrayList<>();
    public ArrayList<String> cashier_tag;
    /** The verify page's keep-dialog settings and its description (type 2: shown when a retry is allowed, 4: as a toast). */
    public cashdesk.sdk.model.RetainInfo retain_info = new cashdesk.sdk.model.RetainInfo();
    public String verify_desc = "";
    public int verify_desc_type = 0;
}
