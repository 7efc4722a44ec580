package app.pay.bindcard.model;

import java.io.Serializable;

/** What the pay server says about signing the card of a bind-card order. */
public class SignCardMap implements Serializable {
    /** The text of the page's next-step button; empty for the default. */
    public String button_description = "";
    /** The merchant and app the card is signed under, when the server names its own. */
    public String merchant_id = "";
    public String app_id = "";
    /** The one-key signing flags of the order, copied onto its url parameters. */
    public String allow_trans_card_type = "";
    public String jump_one_key_sign = "";
    public BankInfo one_key_bank_info = new BankInfo();
}
