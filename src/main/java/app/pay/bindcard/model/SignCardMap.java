package app.pay.bindcard.model;

import java.io.Serializable;

/** What the pay server says about signing the card of a bind-card order. */
public class SignCardMap implements Serializable {
    /** The text of the page's next-step button; empty for the default. */
    public String button_description = "";
}
