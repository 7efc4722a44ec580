package app.pay.sdk.feature.bean;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The extra part of a trade confirm answer: how opening pay-after-use went and its activity.
 */
public class ResponseExts implements ModelMarker, Serializable {
    public String pay_after_use_open_status = "";
    public String activity_id = "";
    public String bill_page_display_text = "";
}
