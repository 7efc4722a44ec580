package app.pay.sdk.cashdesk.counter.model;

import galtanor.bridge.annotation.field.ModelMarker;

/** The bank card a pay request pays with, and whose it is. */
public class CardItem implements ModelMarker {
    public String bank_card_id = "";
    public String card_no = "";
    public String certificate_num = "";
    public String certificate_type = "";
    public String true_name = "";
}
