/*
 * Serializable identity of a user: true name, certificate type and number, card number and
 * bank_card_id, all null by default.
 */
package app.cashdesk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

public class UserIdentity implements Serializable, ModelMarker {
    public String true_name;
    public String certificate_type;
    public String certificate_num;
    public String card_no;
    public String bank_card_id;
}
