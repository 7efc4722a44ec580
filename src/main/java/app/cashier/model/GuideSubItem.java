package app.cashier.model;

import java.io.Serializable;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * One line of a guide (fingerprint, no-password) under its title.
 */
public class GuideSubItem implements ModelMarker, Serializable {
    public String desc = "";
    public String icon_url = "";
}
