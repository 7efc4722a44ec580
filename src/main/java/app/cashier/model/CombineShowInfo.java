package app.cashier.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * One part of a combined payment as the verify page lists it: its pay type and what it pays.
 */
public class CombineShowInfo implements ModelMarker, Serializable {
    public String combine_type = "";
    public String combine_msg = "";
}
