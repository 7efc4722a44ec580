package app.cashier.model;

import java.io.Serializable;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The account a second confirmation shows (who is paying).
 */
public class PayAccountInfo implements ModelMarker, Serializable {
}
