/*
 * Holds the appearance settings shared by login pages: a button corner radius, an optional
 * top-right button as a text/url pair, and the resource names of the back and close icons. The
 * constructor parses them once from a JSON object, and the fields never change after that.
 * toJsonObject writes the settings under a "common" key. It starts from whatever the overridable
 * createCommonJson hook returns. equals and hashCode use the same four fields, and toString
 * returns the JSON text.
 */
package com.bytedance.account.sdk.login.entity.page;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.util.CommonUtils;
import com.quasavex.assistantphone.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用页面属性
 */
public abstract class PageContent {
    /**
     * 按钮圆角
     */
    private final float mButtonRadius;

    /**
     * 右上角全局按钮info，key：text，value：url
     */
    private final Pair<String, String> mTopRightButtonInfo;

    /**
     * 左上角返回按钮图标资源名
     */
    private final String mBackIconResourceName;
    /**
     * 关闭按钮图标资源名
     */
    private final String mCloseIconResourceName;

    public PageContent(Context context, JSONObject json) {
        // A null json gives no top-right button, a radius of -1 and empty icon names. The context
        // parameter is not read by this constructor.
        if (json == null) {
            this.mTopRightButtonInfo = null;
            this.mButtonRadius = -1F;
            this.mBackIconResourceName = "";
            this.mCloseIconResourceName = "";
        } else {
            JSONObject buttonJson = json.optJSONObject("topRightButton");

            Pair<String, String> buttonInfo;
            if (buttonJson != null) {
                // optString returns "" for a missing key, so {"text":"Help"} alone still yields
                // the pair ("Help", "").
                buttonInfo = new Pair<String, String>(buttonJson.optString("text"), buttonJson.optString("url"));
            } else {
                buttonInfo = null;
            }

            this.mTopRightButtonInfo = buttonInfo;
            float radius = (float) json.optDouble("buttonRadius", -1F);
            // Any negative radius, such as -3.5, becomes -1, the same value a missing key
            // produces. Every unset radius therefore compares and hashes alike.
            if (radius < 0) {
                mButtonRadius = -1F;
            } else {
                mButtonRadius = radius;
            }
            mBackIconResourceName = json.optString("backIconResourceName");
            mCloseIconResourceName = json.optString("closeIconResourceName");
        }
    }

    @NonNull
    public JSONObject createCommonJson() {
        return new JSONObject();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PageContent that = (PageContent) o;
        return Float.compare(mButtonRadius, that.mButtonRadius) == 0 &&
                CommonUtils.equals(mTopRightButtonInfo, that.mTopRightButtonInfo) &&
                CommonUtils.equals(mBackIconResourceName, that.mBackIconResourceName) &&
                CommonUtils.equals(mCloseIconResourceName, that.mCloseIconResourceName);
    }

    public String getBackIconResourceName() {
        return mBackIconResourceName;
    }

    public float getButtonRadius() {
        return mButtonRadius;
    }

    public String getCloseIconResourceName() {
        return mCloseIconResourceName;
    }

    public String getDefaultProtocolCheckBoxSelectorName(Context context) {
        // Returns the full "package:type/entry" name of the default protocol checkbox drawable,
        // resolved through the given context's resources.
        return context.getResources().getResourceName(R.drawable.account_x_protocol_check_selector);
    }

    public Pair<String, String> getTopRightButtonInfo() {
        return mTopRightButtonInfo;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(mTopRightButtonInfo, mButtonRadius, mBackIconResourceName, mCloseIconResourceName);
    }

    @NonNull
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Starts from the hook's object so an override can seed extra keys. The shared keys
            // written below replace any same-named keys it set.
            JSONObject commonJson = createCommonJson();

            // The radius is written even when it is the unset value -1.
            commonJson.put("buttonRadius", mButtonRadius);

            // When there is no top-right button, the key is left out entirely rather than written
            // as null.
            if (mTopRightButtonInfo != null) {
                commonJson.put("topRightButton", CommonUtils.getJsonObjectFromPair(mTopRightButtonInfo, "text",
                        "url"));
            }

            commonJson.put("backIconResourceName", mBackIconResourceName);
            commonJson.put("closeIconResourceName", mCloseIconResourceName);

            jsonObject.put("common", commonJson);
        } catch (JSONException e) {
            // "common" is attached only at the last step of the try block. An exception before
            // that returns an empty outer object.
            e.printStackTrace();
        }

        return jsonObject;
    }

    @NonNull
    @Override
    public String toString() {
        return toJsonObject().toString();
    }

}
