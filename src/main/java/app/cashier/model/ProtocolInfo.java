package app.cashier.model;

import java.io.Serializable;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * One agreement of a pay method, in its group.
 */
public class ProtocolInfo implements ModelMarker, Serializable {
    public String group = "";
}
