/*
 * Whether to show a guide, its bio_type, and its description, button and after-open texts.
 */
package app.cashdesk.model;

import galtanor.bridge.annotation.field.ModelMarker;

public class BioOpenGuide implements ModelMarker {
    public boolean show_guide;
    public String bio_type;
    public String guide_desc;
    public String cancel_btn_desc;
    public String confirm_btn_desc;
    public String after_open_desc;
}
