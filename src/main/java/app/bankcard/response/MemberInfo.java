package app.bankcard.response;

import cashdesk.sdk.model.BankCardInfo;
import galtanor.bridge.annotation.field.ModelMarker;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pay member of query_pay_member: the cards bound to the account.
 */
public class MemberInfo implements ModelMarker, Serializable {
    public ArrayList<BankCardInfo> card_list = new ArrayList<>();
}
