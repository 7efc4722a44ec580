/*
 * Masked identity fields (type, code and name), each defaulting to an empty string.
 */
package app.cashier.model2;

import galtanor.bridge.annotation.field.ModelMarker;

import java.io.Serializable;

public class IdInfo implements ModelMarker, Serializable {
    public String id_type = "";
    public String id_code_mask = "";
    public String id_name_mask = "";
}
