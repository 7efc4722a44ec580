/*
 * Merchant identity: ids, name, customer-facing short name, app_id and jh_merchant_id. Strings
 * default to empty and ext_uid_type to 0.
 */
package app.cashdesk.model;

import galtanor.bridge.annotation.field.ModelMarker;

public class MerchantInfo implements ModelMarker {
    public int ext_uid_type = 0;
    public String merchant_id = "";
    public String merchant_name = "";
    public String merchant_short_to_customer = "";
    public String app_id = "";
    public String jh_merchant_id = "";
}
