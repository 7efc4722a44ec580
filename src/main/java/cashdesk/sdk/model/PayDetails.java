package cashdesk.sdk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/** A pay server answer's result: its code and message. */
public class PayDetails implements ModelMarker, Serializable {
    public String code = "";
    public String msg = "";
}
