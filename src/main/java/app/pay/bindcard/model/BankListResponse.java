package app.pay.bindcard.model;

import java.io.Serializable;
import java.util.ArrayList;

import app.cashier.model2.CardCopywritingInfo;

/** The pay server's bank list answer: the banks bound in one step and the copy of the card-bin page. */
public class BankListResponse implements Serializable {
    public ArrayList<BankInfo> one_key_banks = new ArrayList<>();
    /** How many one-key banks the list shows before "more". */
    public int one_key_banks_lenth;
    public CardCopywritingInfo one_key_copywriting_info;
    public CardCopywritingInfo card_bind_copywriting_info = new CardCopywritingInfo();
    public ArrayList<String> card_bin_vouchers = new ArrayList<>();
}
