package app.cashier.model;

import java.io.Serializable;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The button at the top right of the counter: its text and what it does.
 */
public class TopRightBtnInfo implements ModelMarker, Serializable {
}
