/*
 * A prompt: body text and one button with its text and action string.
 */
package app.cashdesk.model;

import galtanor.bridge.annotation.field.ModelMarker;

public class PromptInfo implements ModelMarker {
    public String body_text = "";
    public String btn_text = "";
    public String btn_action = "";
}
