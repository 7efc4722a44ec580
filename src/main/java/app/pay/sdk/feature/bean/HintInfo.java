package app.pay.sdk.feature.bean;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The pay server's hint for a card that can't pay this time (CD005008): the status text the
 * counter shows on the card.
 */
public class HintInfo implements ModelMarker, Serializable {
    public String status_msg = "";
}
