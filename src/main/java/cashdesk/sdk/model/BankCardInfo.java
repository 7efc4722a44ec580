package cashdesk.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * One bank card of the user (or a bank offering a discount for a new card): how it shows, its
 * limits and whether it can pay now (status "1").
 */
public class BankCardInfo implements ModelMarker, Serializable {
    public String bank_card_id = "";
    public String route_id = "";
    public String bank_name = "";
    public String card_no = "";
    public String card_no_mask = "";
    public String card_type = "";
    public String card_type_name = "";
    public int card_level = 0;
    public String front_bank_code = "";
    public String front_bank_code_name = "";
    public String icon_url = "";
    public String mark = "";
    public String msg = "";
    public String status = "";
    public String need_pwd = "";
    public String need_send_sms = "";
    public String mobile_mask = "";
    public String bank_mobile_no = "";
    public String true_name_mask = "";
    public String identity_verify_way = "";
    public String perpay_limit = "";
    public String perday_limit = "";
    public String withdraw_msg = "";
    public String display_icon = "";
    public String display_desc = "";
    public String rank_type = "";
    public String bank_rank = "";
    public VoucherInfo voucher_info = new VoucherInfo();
    public ArrayList<CJPayUserAgreement> user_agreement = new ArrayList<>();

    /** A card pays only while the server marks it available ("1"). */
    public boolean isCardAvailable() {
        return "1".equals(status);
    }
}
