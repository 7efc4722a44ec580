package app.cashdesk.model;

import galtanor.bridge.annotation.field.ModelMarker;

public class SignCardRequest implements ModelMarker {
    /**
     * Defaults to the card-sign method name; changing it changes which request is sent.
     */
    public String method = "cashdesk.sdk.user.cardsign";
    public String bank_card_id;
    public ProcessInfo process_info;
    public RiskInfoParams risk_info;
}
