/*
 * Display data for the discount banner area: a banner type and two untyped lists, which start out
 * empty.
 */
package cashdesk.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * 营销banner区域展示信息
 */
public class DiscountBannerInfo implements Serializable, ModelMarker {

    public String banner_type = "";
    public ArrayList<?> discount_banner = new ArrayList<>();
    public ArrayList<?> discount_users = new ArrayList<>();

}
