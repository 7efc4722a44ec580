/*
 * Holds the card-list screen state (pay channel, scene, the list of card ids and the chosen card)
 * and turns each server bank card record into a CardItem row for display. A static CheckoutData
 * keeps the last pre-trade response so other classes can read it without a reference to this
 * presenter. buildCardItem reads payChannel and selectedCard to choose the default selection, so
 * both should be set before rows are built.
 */
package cashdesk.cardlist.model;

import android.text.TextUtils;

import cashdesk.sdk.model.BankCardInfo;
import cashdesk.sdk.model.CardLabelInfo;
import cashdesk.sdk.model.CheckoutData;
import cashdesk.sdk.model.PayTypeInfo;
import app.cashdesk.model.QuickPayInfo;
import cashdesk.cardlist.bean.CardItem;
import cashdesk.cardlist.repository.CardListRepository;
import app.cashier.cardlist.view.CardListView;

import app.anim.CashierUtils;
import d.a.a.b.r.presenter.BasePresenter;

import java.util.ArrayList;

public class CardListModel extends BasePresenter<CardListRepository, CardListView> {
    /**
     * Shared across instances: PreTradeRequestCallback writes it after each parsed response, even
     * a failed one, and the add-card click handler reads it, so it may be null before the first
     * response.
     */
    public static CheckoutData cashDeskResponse;
    public ArrayList<String> cardIds;
    public String payChannel;
    public int scene;
    public CardItem selectedCard;

    public final CardItem buildCardItem(PayTypeInfo payTypeInfo, BankCardInfo bankCardInfo, boolean forceSelected, boolean isDiscount) {
        CardItem item = new CardItem();
        item.iconUrl = bankCardInfo.icon_url;
        item.cardLevel = bankCardInfo.card_level;
        item.status = bankCardInfo.status;
        item.title = "";
        if (!TextUtils.isEmpty(bankCardInfo.bank_name)) {
            item.title += bankCardInfo.bank_name;
        }
        if (!TextUtils.isEmpty(bankCardInfo.card_type_name)) {
            item.title += bankCardInfo.card_type_name;
        }
        // The title ends with the last four characters of the mask in brackets, and the length
        // check keeps substring in range. Example: bank "X", type "Debit", mask "****1234" gives
        // "XDebit(1234)".
        if (!TextUtils.isEmpty(bankCardInfo.card_no_mask) && bankCardInfo.card_no_mask.length() > 3) {
            item.title += "(" + bankCardInfo.card_no_mask.substring(bankCardInfo.card_no_mask.length() - 4, bankCardInfo.card_no_mask.length()) + ")";
        }
        item.invalidMessage = bankCardInfo.msg;
        item.bankCardId = bankCardInfo.bank_card_id;
        // Selection order: forceSelected wins. In discount mode, a row is selected only on the
        // quickpay channel, only when its id matches selectedCard, and only when it is available
        // or cardLevel is 2. Otherwise a row is selected whenever the channel is quickpay or
        // balance. In discount mode on any other channel, selected is not set here.
        if (forceSelected) {
            item.selected = true;
        } else if (isDiscount) {
            if ("quickpay".equals(this.payChannel)) {
                CardItem selected = this.selectedCard;
                item.selected = selected != null && item.bankCardId.equals(selected.bankCardId) && (item.isAvailable() || item.cardLevel == 2);
            }
        } else {
            item.selected = "quickpay".equals(this.payChannel) || "balance".equals(this.payChannel);
        }
        item.paymentType = "quickpay";
        item.needPwd = bankCardInfo.need_pwd;
        item.needSendSms = bankCardInfo.need_send_sms;
        item.mobileMask = bankCardInfo.mobile_mask;
        QuickPayInfo quickPayInfo = payTypeInfo.quick_pay;
        item.ttTitle = quickPayInfo.tt_title;
        item.ttMark = quickPayInfo.tt_mark;
        item.ttSubTitle = quickPayInfo.tt_sub_title;
        item.perpayLimit = bankCardInfo.perpay_limit;
        item.perdayLimit = bankCardInfo.perday_limit;
        item.ttIconUrl = quickPayInfo.tt_icon_url;
        item.cardLabelInfo = CashierUtils.matchDiscount(bankCardInfo, 2);
        item.ttLabelInfo = CashierUtils.matchDiscount(null, 1);
        CardLabelInfo cardLabelInfo = item.cardLabelInfo;
        if (cardLabelInfo != null && !TextUtils.isEmpty(cardLabelInfo.label)) {
            item.mark = item.cardLabelInfo.label;
        } else if (!TextUtils.isEmpty(bankCardInfo.mark)) {
            item.mark = bankCardInfo.mark;
        }
        item.label = "";
        CardLabelInfo ttLabelInfo = item.ttLabelInfo;
        if (ttLabelInfo != null && !TextUtils.isEmpty(ttLabelInfo.label)) {
            item.ttLabelText = item.ttLabelInfo.label;
        }
        // Cleared before filling so the list holds only this card's agreements.
        item.userAgreement.clear();
        item.userAgreement.addAll(bankCardInfo.user_agreement);
        item.bankName = bankCardInfo.bank_name;
        item.cardTypeName = bankCardInfo.card_type_name;
        item.cardNoMask = bankCardInfo.card_no_mask;
        item.withdrawMsg = bankCardInfo.withdraw_msg;
        return item;
    }

    public boolean isWithdrawMode() {
        int i = this.scene;
        return i == 4 || i == 5;
    }

    /**
     * Returns -1 for an empty id, a missing or empty list, or an id not in the list; otherwise it
     * returns the id's first position.
     */
    public int indexOfCardId(String str) {
        ArrayList<String> arrayList;
        if (TextUtils.isEmpty(str) || (arrayList = this.cardIds) == null || arrayList.size() == 0 || !this.cardIds.contains(str)) {
            return -1;
        }
        return this.cardIds.indexOf(str);
    }
}
