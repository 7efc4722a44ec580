package app.data;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/** The buttons of a verify page's pop-up: the action button's text and the cancel button's text. */
public class DialogButtonInfo implements ModelMarker, Serializable {
    public String button_desc = "";
    public String cancel_desc = "";
}
