package app.cashier.model2;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/** The copy the one-key bind list hands to the card pages: the line shown under their title. */
public class CardCopywritingInfo implements ModelMarker, Serializable {
    public String display_desc = "";
    public String display_icon = "";
    public String title = "";
    public String sub_title = "";
}
