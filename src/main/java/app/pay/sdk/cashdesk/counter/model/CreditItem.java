package app.pay.sdk.cashdesk.counter.model;

import galtanor.bridge.annotation.field.ModelMarker;

/** The credit plan a pay request pays with: its installments and the credit decision. */
public class CreditItem implements ModelMarker {
    public String credit_pay_installment = "";
    public String decision_id = "";
}
