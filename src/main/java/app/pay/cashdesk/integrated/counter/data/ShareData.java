package app.pay.cashdesk.integrated.counter.data;

import android.content.Context;

import java.util.ArrayList;

import app.cashdesk.model.CashdeskPayTypeData;
import app.cashdesk.model.CheckoutResponse;
import app.cashdesk.model.PayInfoResponse;
import app.cashdesk.model.PayMethodInfo;
import app.cashdesk.model.PayTypeInfo;
import app.tracking.HostInfo;
import cashier.model.SignPayConfig;

/**
 * What the pages of one cashier visit share: the host's order parameters, the checkout answer,
 * the chosen pay method and the pay answer (statics, one visit at a time), plus a page's own
 * click and pay locks (an instance per counter).
 */
public class ShareData {
    public static Context context;
    public static HostInfo hostInfo;
    public static CheckoutResponse checkoutResponse;
    public static PayInfoResponse payInfoResponse;
    /** The pay method the user picked. */
    public static PayMethodInfo payInfo;
    /** Card numbers that may not pay this time (shown greyed out). */
    public static ArrayList<String> cardNoList = new ArrayList<>();
    public static boolean skipMethodUpdate = false;
    public static boolean enableFlag = false;
    public static String combineType = "";
    /** Where the visit came from when an outer app started it (and whether to sign too). */
    public static SignPayConfig signPayConfig = new SignPayConfig();

    public boolean canPay = true;
    public boolean canClick = true;
    /** Set when the order must be fetched again before the page is shown. */
    public boolean needRefresh = false;
    /** The card the user wants to bind and pay with (its bank, card type and the server's extra field). */
    public String bindCardAddExt = "";
    public String bindCardBankCode = "";
    public String bindCardType = "";

    public void setBindCardInfo(String cardAddExt, String bankCode, String cardType) {
        bindCardAddExt = cardAddExt;
        bindCardBankCode = bankCode;
        bindCardType = cardType;
    }

    /** The chosen pay method (same for every page of the visit). */
    public PayMethodInfo getPayMethodInfo() {
        return payInfo;
    }

    /** The bank-card pay type's block ("bytepay"): user, cards, balance and promotion; empty when absent. */
    public static CashdeskPayTypeData getGaltaNorPayTypeItemInfo() {
        if (checkoutResponse != null && checkoutResponse.data != null) {
            for (PayTypeInfo item : checkoutResponse.data.paytype_items) {
                if ("bytepay".equals(item.ptcode) && item.paytype_item != null) {
                    return item.paytype_item;
                }
            }
        }
        return new CashdeskPayTypeData();
    }

    /** The card type of the chosen card ("1" debit, else credit); empty unless a card was chosen. */
    public static String getCardType() {
        if (payInfo == null || !"quickpay".equals(payInfo.paymentType) || payInfo.card == null) {
            return "";
        }
        return payInfo.card.card_type;
    }

    /** Clears what one visit left behind. */
    public static void clear() {
        checkoutResponse = null;
        payInfoResponse = null;
        payInfo = null;
        cardNoList = new ArrayList<>();
        skipMethodUpdate = false;
        signPayConfig = new SignPayConfig();
    }
}
