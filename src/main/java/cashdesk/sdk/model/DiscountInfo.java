/*
 * Discounts for the checkout, in an older list and a CardLabelInfo list, with a message and
 * status; the lookup searches only discounts_v2.
 */
package cashdesk.sdk.model;

import android.text.TextUtils;

import com.android.ttcjpaysdk.thirdparty.data.CJPayDiscount;

import java.util.ArrayList;

import cashdesk.sdk.model.CardLabelInfo;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * 优惠信息的model
 */
public class DiscountInfo implements ModelMarker {

    public ArrayList<CJPayDiscount> discounts = new ArrayList<>();
    public ArrayList<CardLabelInfo> discounts_v2 = new ArrayList<>();
    public String msg = "";
    public String status = "";

    /**
     * Scans discounts_v2 in order and returns the first entry whose campaign_no matches. It
     * returns null when none match or the list is null. Because TextUtils.equals is used, a null
     * campaignNo matches an entry whose campaign_no is null.
     */
    public CardLabelInfo getTTCJPayCampaign(String campaignNo) {
        if (discounts_v2 != null) {
            for (CardLabelInfo info : discounts_v2) {
                if (TextUtils.equals(info.campaign_no, campaignNo)) {
                    return info;
                }
            }
        }
        return null;
    }

}
