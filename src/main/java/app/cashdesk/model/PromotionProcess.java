package app.cashdesk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The marketing process a checkout runs in; sent back with the pay request.
 */
public class PromotionProcess implements ModelMarker, Serializable {
    public String process_id = "";
    public String process_info = "";
}
