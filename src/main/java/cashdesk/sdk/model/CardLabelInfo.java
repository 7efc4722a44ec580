package cashdesk.sdk.model;

import java.io.Serializable;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * A discount campaign a card can use: its campaign number and the label shown on the card.
 */
public class CardLabelInfo implements ModelMarker, Serializable {
    public String campaign_no = "";
    public String label = "";
}
