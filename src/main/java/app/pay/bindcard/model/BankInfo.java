package app.pay.bindcard.model;

import android.content.Context;

import com.quasavex.assistantphone.R;

import java.io.Serializable;
import java.util.HashMap;

import cashdesk.sdk.model.VoucherInfo;

/** A bank of the server's bank list, as the pay server sends it. */
public class BankInfo implements Serializable {
    public String bank_name = "";
    public String icon_url = "";
    public String icon_background = "";
    public String card_type = "";
    public String bank_code = "";
    public String debitVoucher = "";
    public String creditVoucher = "";
    public String unionPayVoucher = "";
    public String fuseVoucher = "";
    public String cardBinVoucher = "";
    public HashMap<String, VoucherInfo> voucherInfoMap = new HashMap<>();
    public String bank_rank = "";
    public String rank_type = "";
    public boolean is_support_one_key;
    public String jump_bind_card_type = "";
    public String bank_initials = "";
    public boolean bank_popular_flag;
    public int bank_sort_number;
    public boolean isUnionPay;
    /** The card number the user entered for this bank. */
    public String bankCardNum = "";

    /** The card type as the page shows it: debit or credit card, or the server's own text for other types. */
    public String getCardTypeStr(Context context) {
        if ("DEBIT".equals(card_type)) {
            return context.getString(R.string.cj_pay_debit_card);
        }
        if ("CREDIT".equals(card_type)) {
            return context.getString(R.string.cj_pay_credit_card);
        }
        return card_type;
    }

    /** The offer text of this card's type: the debit or the credit offer. */
    public String getVoucher() {
        return "CREDIT".equals(card_type) ? creditVoucher : debitVoucher;
    }

    public HashMap<String, VoucherInfo> getVoucherInfoMap() {
        return voucherInfoMap;
    }
}
