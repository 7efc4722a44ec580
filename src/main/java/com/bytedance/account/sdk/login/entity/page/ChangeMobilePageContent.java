/*
 * Parses the changeMobile section of the page content into the common page settings plus two
 * optional text and URL links, forgetMobile and mobileUnavailable, and writes them back to JSON.
 * The static factory returns null when there is no changeMobile section. Otherwise the whole
 * section goes to PageContent, and the constructor reads the two links. equals and hashCode extend
 * the superclass checks with both links.
 */
package com.bytedance.account.sdk.login.entity.page;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMobilePageContent extends PageContent {
    private final Pair<String, String> mForgetMobileClickInfo;
    private final Pair<String, String> mMobileUnavailableClickInfo;

    private ChangeMobilePageContent(Context context, JSONObject changeMobileJsonObject) {
        // Unlike BindMobilePageContent, the superclass receives the whole section rather than a
        // nested common object.
        super(context, changeMobileJsonObject);
        JSONObject forgetMobileJsonObject = changeMobileJsonObject.optJSONObject("forgetMobile");
        if (forgetMobileJsonObject != null) {
            // A link object with no text or url keys still yields a pair of empty strings; only a
            // missing object gives null.
            mForgetMobileClickInfo = new Pair<>(forgetMobileJsonObject.optString("text"),
                    forgetMobileJsonObject.optString("url"));
        } else {
            mForgetMobileClickInfo = null;
        }

        JSONObject mobileUnavailableJsonObjec = changeMobileJsonObject.optJSONObject("mobileUnavailable");
        if (mobileUnavailableJsonObjec != null) {
            mMobileUnavailableClickInfo = new Pair<>(mobileUnavailableJsonObjec.optString("text"),
                    mobileUnavailableJsonObjec.optString("url"));
        } else {
            mMobileUnavailableClickInfo = null;
        }
    }

    /**
     * Returns null when the page content has no changeMobile object, which leaves UiConfigEntity's
     * field for this page null.
     */
    public static ChangeMobilePageContent parseChangeMobilePageContent(Context context, JSONObject allUiConfigJsonObject) {
        JSONObject changeMobileJsonObject = allUiConfigJsonObject.optJSONObject("changeMobile");
        if (changeMobileJsonObject != null) {
            return new ChangeMobilePageContent(context, changeMobileJsonObject);
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        // The cast relies on super.equals having rejected null and objects of other classes.
        if (!super.equals(o)) return false;
        ChangeMobilePageContent that = (ChangeMobilePageContent) o;
        return CommonUtils.equals(mForgetMobileClickInfo, that.mForgetMobileClickInfo) &&
                CommonUtils.equals(mMobileUnavailableClickInfo, that.mMobileUnavailableClickInfo);
    }

    public Pair<String, String> getForgetMobileClickInfo() {
        return mForgetMobileClickInfo;
    }

    public Pair<String, String> getMobileUnavailableClickInfo() {
        return mMobileUnavailableClickInfo;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(super.hashCode(), mForgetMobileClickInfo, mMobileUnavailableClickInfo);
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() {
        // Builds a fresh object instead of extending super.toJsonObject, and writes the button
        // radius, the top-right button, the icon names and the two links.
        JSONObject resultJsonObject = new JSONObject();
        try {
            resultJsonObject.put("buttonRadius", getButtonRadius());
            if (getTopRightButtonInfo() != null) {
                resultJsonObject.put("topRightButton", CommonUtils.getJsonObjectFromPair(getTopRightButtonInfo(), "text", "url"));
            }
            resultJsonObject.put("backIconResourceName", getBackIconResourceName());
            resultJsonObject.put("closeIconResourceName", getCloseIconResourceName());
            // Each link is written only when it is non-null, using the same text and url keys the
            // constructor reads.
            if (getForgetMobileClickInfo() != null) {
                resultJsonObject.put("forgetMobile", CommonUtils.getJsonObjectFromPair(getForgetMobileClickInfo(), "text", "url"));
            }
            if (getMobileUnavailableClickInfo() != null) {
                resultJsonObject.put("mobileUnavailable", CommonUtils.getJsonObjectFromPair(getMobileUnavailableClickInfo(), "text", "url"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJsonObject;
    }

}
