/*
 * Card-sign request; method is preset to cashdesk.sdk.user.cardsign, while the card id, process
 * info and risk info start null.
 */
package app.cashdesk.model;

import cashdesk.sdk.model.HttpRiskInfo;
import cashdesk.sdk.model.ProcessInfo;
import galtanor.bridge.annotation.field.ModelMarker;

public class SignCardRequest implements ModelMarker {
    public String method = "cashdesk.sdk.user.cardsign";
    public String bank_card_id;
    public ProcessInfo process_info;
    public HttpRiskInfo risk_info;
}
