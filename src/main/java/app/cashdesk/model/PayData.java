/*
 * Payload of a pay response: the pay params and the channel_pay_type string.
 */
package app.cashdesk.model;

import galtanor.bridge.annotation.field.ModelMarker;

public class PayData  implements ModelMarker{
    public PayParams pay_params = new PayParams();
    public String channel_pay_type = "";
}
