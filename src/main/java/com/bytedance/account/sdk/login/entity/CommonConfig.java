/*
 * Parses the shared part of a login config JSON. It hands the color and code-length blocks to
 * ColorPalette and AuthCodeLength, then reads login mode, region prefix, button radius and the
 * back and close icon resource names from baseConfig, filling in defaults for anything missing.
 * Every field is set once in the constructor; equals, hashCode and toJsonObject cover all seven,
 * and toString prints that JSON.
 */
package com.bytedance.account.sdk.login.entity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录配置实例的容器，对通用部分进行解析
 */
public class CommonConfig {

    /**
     * 颜色调整
     */
    private final ColorPalette mColorPalette;

    /**
     * 验证码长度
     */
    private final AuthCodeLength mAuthCodeLength;


    /**
     * 业务方的登录风格
     */
    private final int mLoginMode;

    /**
     * 国际短信区号，默认+86
     */
    private final String mRegionType;

    /**
     * 按钮圆角半径
     */
    private final float mButtonRadius;

    /**
     * 返回键图标资源名
     */
    private String mBackIconResourceName;

    private String mCloseIconResourceName;



    /**
     * data must be non-null. mColorPalette ends up null when no color block exists, while
     * mAuthCodeLength is always set.
     */
    public CommonConfig(Context context, JSONObject data) {
        mColorPalette = ColorPalette.parseColorPalette(context, data);
        mAuthCodeLength = AuthCodeLength.parseAuthCodeLength(context, data);

        JSONObject baseConfig = data.optJSONObject("baseConfig");
        if (baseConfig != null) {
            // When baseConfig is present but has no loginMode key, optInt gives 0, whereas a
            // missing baseConfig gives 2, so the two cases produce different modes.
            mLoginMode = baseConfig.optInt("loginMode");
            String regionType = baseConfig.optString("regionType");
            // A missing regionType and an empty one both become "+86".
            mRegionType = !TextUtils.isEmpty(regionType)? regionType: "+86";

            float buttonRadius = (float) baseConfig.optDouble("buttonRadius", -1);
            // Any negative radius, whether read or defaulted, is stored as -1, so -1 means no
            // radius was given: -5 becomes -1 and 12.5 stays 12.5. A value optDouble cannot read
            // as a number takes the -1 fallback.
            mButtonRadius = buttonRadius < 0? -1: buttonRadius;

            String backIconResourceName = baseConfig.optString("backIconResourceName");
            // An empty or missing name falls back to the bundled icon name, so the field is never
            // empty.
            mBackIconResourceName = !TextUtils.isEmpty(backIconResourceName)?
                backIconResourceName:
                "account_x_ic_back";

            String closeIconResourceName = baseConfig.optString("closeIconResourceName");
            mCloseIconResourceName = !TextUtils.isEmpty(closeIconResourceName)?
                closeIconResourceName:
                "account_x_ic_close";
        } else {
            mLoginMode = 2;
            mRegionType = "+86";
            mButtonRadius = -1;
            mBackIconResourceName = "account_x_ic_back";
            mCloseIconResourceName = "account_x_ic_close";
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CommonConfig entity = (CommonConfig) obj;
        // The radius is compared with ==, so only exactly equal floats match.
        return mLoginMode == entity.mLoginMode &&
            CommonUtils.equals(mColorPalette, entity.mColorPalette) &&
            CommonUtils.equals(mAuthCodeLength, entity.mAuthCodeLength) &&
            CommonUtils.equals(mRegionType, entity.mRegionType) &&
            mButtonRadius == entity.mButtonRadius &&
            CommonUtils.equals(mBackIconResourceName, entity.mBackIconResourceName) &&
            CommonUtils.equals(mCloseIconResourceName, entity.mCloseIconResourceName);
    }

    public AuthCodeLength getAuthCodeLength() {
        return mAuthCodeLength;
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

    public ColorPalette getColorPalette() {
        return mColorPalette;
    }

    public int getLoginMode() {
        return mLoginMode;
    }

    public String getRegionType() {
        return mRegionType;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(mColorPalette, mAuthCodeLength, mLoginMode, mRegionType, mButtonRadius, mBackIconResourceName, mCloseIconResourceName);
    }

    public JSONObject toJsonObject() {
        JSONObject data = new JSONObject();
        try {
            // A null palette leaves the color key out. The nested objects go under color and
            // verifyCodeLength, and the other fields sit beside them at the top level rather than
            // under baseConfig.
            if (mColorPalette != null) {
                data.put("color", mColorPalette.toJsonObject());
            }
            if (mAuthCodeLength != null) {
                data.put("verifyCodeLength", mAuthCodeLength.toJsonObject());
            }
            data.put("loginMode", mLoginMode);
            data.put("regionType", mRegionType);
            data.put("buttonRadius", mButtonRadius);
            data.put("backIconResourceName", mBackIconResourceName);
            data.put("closeIconResourceName", mCloseIconResourceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return this.toJsonObject().toString();
    }
}
