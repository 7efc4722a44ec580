/*
 * Holds a guide's texts, button labels, type, show flag and sub-item list, defaulting to empty
 * strings, false and an empty list instead of null.
 */
package cashdesk.sdk.model;

import java.util.ArrayList;

import app.cashier.model.GuideSubItem;
import galtanor.bridge.annotation.field.ModelMarker;

public class BioOpenGuide implements ModelMarker {
    public String after_open_desc = "";
    public String bio_type = "";
    public String cancel_btn_desc = "";
    public String confirm_btn_desc = "";
    public String guide_desc = "";
    public boolean show_guide = false;
    public ArrayList<GuideSubItem> sub_guide_desc = new ArrayList<>();
}
