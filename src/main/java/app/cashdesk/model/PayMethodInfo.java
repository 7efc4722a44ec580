package app.cashdesk.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;

import cashdesk.sdk.model.BankCardInfo;
import cashdesk.sdk.model.PayTypeData;
import cashdesk.sdk.model.VoucherInfo;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * One row of the counter's pay method list (a bank card, the add-card row, wx, alipay, balance,
 * ...); paymentType tells which, isChecked marks the chosen one.
 */
public class PayMethodInfo implements ModelMarker, Serializable {
    public int index = 0;
    public String paymentType = "";
    public String ptcode = "";
    public String status = "";
    public String title = "";
    public String sub_title = "";
    public String sub_title_color = "";
    public String sub_title_icon = "";
    public String icon_url = "";
    public String mark = "";
    public String tt_title = "";
    public String tt_sub_title = "";
    public String tt_sub_title_icon = "";
    public String tt_mark = "";
    public String tt_icon_url = "";
    public String card_no = "";
    public String card_no_mask = "";
    public String card_type_name = "";
    public int card_level = 0;
    public String bank_card_id = "";
    /** The vouchers chosen for this method. */
    public ArrayList<String> voucher_no_list = new ArrayList<>();
    public String front_bank_code = "";
    public String front_bank_code_name = "";
    public String card_add_ext = "";
    public String need_pwd = "";
    public String need_send_sms = "";
    public String mobile_mask = "";
    public String identity_verify_way = "";
    public String standardRecDesc = "";
    public String standardShowAmount = "";
    public boolean isChecked = false;
    public boolean isLoading = false;
    public boolean isShowLoading = false;
    public boolean is_hide_cards = false;
    public boolean is_hide_merge_guide_section = false;
    public boolean is_sign_withholding = false;
    public BankCardInfo card = new BankCardInfo();
    public VoucherInfo voucher_info = new VoucherInfo();
    public ArrayList<String> voucher_msg_list = new ArrayList<>();
    public PayTypeData pay_type_data = new PayTypeData();
    public ArrayList<CJPayUserAgreement> user_agreement = new ArrayList<>();
    public ArrayList<PayMethodInfo> subMethodInfo = new ArrayList<>();

    /** The row can pay while its status is "1". */
    public boolean isCardAvailable() {
        return "1".equals(status);
    }

    /** A bank card that must be activated before it pays. */
    public boolean isCardInactive() {
        return pay_type_data != null && pay_type_data.isCardInactive();
    }
}
