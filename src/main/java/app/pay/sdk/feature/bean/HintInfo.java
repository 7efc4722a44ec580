package app.pay.sdk.feature.bean;

import java.io.Serializable;

import cashdesk.sdk.model.SubPayTypeInfo;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The pay server's hint for a card that can't pay this time (CD005008): the status text the
 * counter shows on the card, and the method it recommends paying on with (the continue-pay guide).
 */
public class HintInfo implements ModelMarker, Serializable {
    public String status_msg = "";
    public String sub_status_msg = "";
    public String button_text = "";
    public String sub_button_text = "";
    public SubPayTypeInfo rec_pay_type = new SubPayTypeInfo();
}
