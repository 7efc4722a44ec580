/*
 * Turns an optional color block of the config JSON into eight ARGB color ints for the account
 * pages. Each color is read from its own key and falls back to a color resource when the key is
 * missing, empty or not a parseable color. parseColorPalette chooses the block, preferring
 * baseConfig.color over a top-level color, and builds the palette through the private constructor;
 * toJsonObject and toString write the colors back out under the same keys. equals and hashCode
 * compare the eight ints, so palettes parsed from different strings that name the same colors are
 * equal.
 */
package com.bytedance.account.sdk.login.entity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.util.CommonUtils;
import com.quasavex.assistantphone.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传递进来的主题色调配置实例
 */
public class ColorPalette {

    private final int mPrimaryColor;
    private final int mMainTextColor;
    private final int mSubTextColor;
    private final int mClickableTextColor;
    private final int mBorderColor;
    private final int mHintTextColor;
    private final int mErrorTextColor;
    private final int mPageBackgroundColor;

    /**
     * Color.parseColor throws on strings it cannot read, such as "not-a-color" or a hex string of
     * the wrong length, and the catch turns that into defaultColor, as it does for an empty or
     * missing string. For example, "#FF0000" gives 0xFFFF0000, while "" gives defaultColor.
     */
    private static int parseColor(String colorString, @ColorInt int defaultColor) {
        try {
            if (!TextUtils.isEmpty(colorString)) {
                return Color.parseColor(colorString);
            }
        } catch (Exception e) {
            // ignored
        }
        return defaultColor;
    }

    /**
     * Defaults are resolved without a theme by the one-argument Resources.getColor, at
     * construction time. Note that subTextColor falls back to the account_x_tips_text_color
     * resource and borderColor to account_x_boarder_color.
     */
    private ColorPalette(Context context, @NonNull JSONObject data) {
        Resources resources = context.getResources();
        mPrimaryColor = parseColor(data.optString("primaryColor"), resources.getColor(R.color.account_x_primary_color));
        mMainTextColor = parseColor(data.optString("mainTextColor"), resources.getColor(R.color.account_x_main_text_color));
        mSubTextColor = parseColor(data.optString("subTextColor"), resources.getColor(R.color.account_x_tips_text_color));
        mClickableTextColor = parseColor(data.optString("clickableTextColor"), resources.getColor(R.color.account_x_clickable_text_color));
        mBorderColor = parseColor(data.optString("borderColor"), resources.getColor(R.color.account_x_boarder_color));
        mHintTextColor = parseColor(data.optString("hintTextColor"), resources.getColor(R.color.account_x_hint_text_color));
        mErrorTextColor = parseColor(data.optString("errorTextColor"), resources.getColor(R.color.account_x_error_tips_color));
        mPageBackgroundColor = parseColor(data.optString("pageBackgroundColor"), resources.getColor(R.color.account_x_page_background_color));
    }

    /**
     * data must be non-null. Unlike parseAuthCodeLength, this returns null when neither location
     * holds a color object, so callers must handle a missing palette; an empty color object still
     * yields a palette of all defaults.
     */
    public static ColorPalette parseColorPalette(Context context, JSONObject data) {
        JSONObject baseConfig = data.optJSONObject("baseConfig");
        JSONObject colorJson = null;
        if (baseConfig != null) {
            colorJson = baseConfig.optJSONObject("color");
        }
        // A baseConfig that lacks color still falls through to the top-level color object.
        if (colorJson == null) {
            colorJson = data.optJSONObject("color");
        }
        if (colorJson != null) {
            return new ColorPalette(context, colorJson);
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ColorPalette entity = (ColorPalette) obj;
        return mPrimaryColor == entity.mPrimaryColor
            && mMainTextColor == entity.mMainTextColor
            && mSubTextColor == entity.mSubTextColor
            && mClickableTextColor == entity.mClickableTextColor
            && mBorderColor == entity.mBorderColor
            && mHintTextColor == entity.mHintTextColor
            && mErrorTextColor == entity.mErrorTextColor
            && mPageBackgroundColor == entity.mPageBackgroundColor;
    }

    @ColorInt
    public int getBorderColor() {
        return mBorderColor;
    }

    @ColorInt
    public int getClickableTextColor() {
        return mClickableTextColor;
    }

    @ColorInt
    public int getErrorTextColor() {
        return mErrorTextColor;
    }

    @ColorInt
    public int getHintTextColor() {
        return mHintTextColor;
    }

    @ColorInt
    public int getMainTextColor() {
        return mMainTextColor;
    }

    @ColorInt
    public int getPageBackgroundColor() {
        return mPageBackgroundColor;
    }

    @ColorInt
    public int getPrimaryColor() {
        return mPrimaryColor;
    }

    @ColorInt
    public int getSubTextColor() {
        return mSubTextColor;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(mPrimaryColor, mMainTextColor, mSubTextColor, mClickableTextColor, mBorderColor,
            mHintTextColor, mErrorTextColor, mPageBackgroundColor);
    }

    /**
     * Each int is turned back into a string by CommonUtils.getColorString and stored under the key
     * the constructor reads it from. A JSONException is printed and the partly filled object is
     * returned.
     */
    public JSONObject toJsonObject() {
        JSONObject data = new JSONObject();
        try {
            data.put("primaryColor", CommonUtils.getColorString(mPrimaryColor));
            data.put("mainTextColor", CommonUtils.getColorString(mMainTextColor));
            data.put("subTextColor", CommonUtils.getColorString(mSubTextColor));
            data.put("clickableTextColor", CommonUtils.getColorString(mClickableTextColor));
            data.put("borderColor", CommonUtils.getColorString(mBorderColor));
            data.put("hintTextColor", CommonUtils.getColorString(mHintTextColor));
            data.put("errorTextColor", CommonUtils.getColorString(mErrorTextColor));
            data.put("pageBackgroundColor", CommonUtils.getColorString(mPageBackgroundColor));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        // Delegates to toJsonObject, so the text is the same JSON the palette would write.
        return this.toJsonObject().toString();
    }
}
