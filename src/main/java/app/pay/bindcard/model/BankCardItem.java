package app.pay.bindcard.model;

import java.io.Serializable;
import java.util.HashMap;

import cashdesk.sdk.model.VoucherInfo;

/**
 * One row of the bank list: a bank the user may bind a card of, or (isIndex) the initial-letter
 * header above a group of banks.
 */
public class BankCardItem implements Serializable {
    public String bankName = "";
    public String bankIconUrl = "";
    public String iconBackground = "";
    public String cardType = "";
    public String bankCode = "";
    public String debitVoucher = "";
    public String creditVoucher = "";
    public String unionPayVoucher = "";
    public String fuseVoucher = "";
    public String cardBinVoucher = "";
    public HashMap<String, VoucherInfo> voucher_info_map = new HashMap<>();
    public String bank_rank = "";
    public String rank_type = "";
    public boolean is_support_one_key;
    public String descLable = "";
    public String jumpBindCardType = "";
    public String bankInitials = "";
    public boolean bankPopularFlag;
    public int bankSortNumber;
    public boolean isIndex;
    public boolean isNeedShowAuth;
    /** Set from the one-key list when the card is tapped; the quick-bind pages read them from the card. */
    public boolean isNeedCardInfo;
    public boolean authorizeClicked;
    public boolean needAuthGuide;
    public boolean unionPay;
    public String display_icon = "";
    public String display_desc = "";
    public String mobileMask = "";
    public String smchId = "";
    /** The bank's note (icon and text) shown under the title of the quick-bind name and ID page. */
    public app.cashier.model2.CardCopywritingInfo card_copywriting_info = new app.cashier.model2.CardCopywritingInfo();

    public BankCardItem() {
    }

    public boolean isUnionPay() {
        return unionPay;
    }

    /** The bank is bound in a flow that pays right after the bind. */
    public boolean isBindCardThenPay() {
        CardAddBean params = app.pay.bindcard.ui.RenlatixContext.INSTANCE.getBindCardParams();
        return params != null && params.isBindCardThenPay();
    }

    /** The bank that the card-add link offers for one-key binding. */
    public BankCardItem(CardAddBean cardAddBean) {
        BankInfo info = cardAddBean.url_params.one_key_bank_info;
        bankName = info.bank_name;
        bankIconUrl = info.icon_url;
        iconBackground = info.icon_background;
        cardType = info.card_type;
        bankCode = info.bank_code;
        voucher_info_map = info.voucherInfoMap;
        is_support_one_key = info.is_support_one_key;
        jumpBindCardType = info.jump_bind_card_type;
        bankInitials = info.bank_initials;
    }

    /** A copy of item, so the copy can be relabelled without touching the original. */
    public BankCardItem(BankCardItem item) {
        bankName = item.bankName;
        bankIconUrl = item.bankIconUrl;
        iconBackground = item.iconBackground;
        cardType = item.cardType;
        bankCode = item.bankCode;
        debitVoucher = item.debitVoucher;
        creditVoucher = item.creditVoucher;
        unionPayVoucher = item.unionPayVoucher;
        fuseVoucher = item.fuseVoucher;
        cardBinVoucher = item.cardBinVoucher;
        voucher_info_map = item.voucher_info_map;
        bank_rank = item.bank_rank;
        rank_type = item.rank_type;
        is_support_one_key = item.is_support_one_key;
        descLable = item.descLable;
        jumpBindCardType = item.jumpBindCardType;
        bankInitials = item.bankInitials;
        bankPopularFlag = item.bankPopularFlag;
        bankSortNumber = item.bankSortNumber;
        isIndex = item.isIndex;
        isNeedShowAuth = item.isNeedShowAuth;
    }
}
