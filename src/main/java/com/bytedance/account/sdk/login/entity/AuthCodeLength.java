/*
 * Reads the expected SMS and email verification-code lengths from a config JSON. It looks first in
 * baseConfig.verifyCodeLength, then in a top-level verifyCodeLength, and otherwise uses an empty
 * object so both lengths take their integer-resource defaults. The constructor is private, so
 * instances come only from parseAuthCodeLength, which never returns null.
 */
package com.bytedance.account.sdk.login.entity;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.util.CommonUtils;
import com.quasavex.assistantphone.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录验证码配置实例。表示验证码长度
 */
public class AuthCodeLength {

    private final int mSmsCodeLength;
    private final int mEmailCodeLength;

    /**
     * Each key is read on its own, so {"sms":4} gives an SMS length of 4 and the resource default
     * for email; a value that cannot be read as a number also falls back.
     */
    private AuthCodeLength(Context context, @NonNull JSONObject data) {
        Resources resources = context.getResources();
        mSmsCodeLength = data.optInt("sms", resources.getInteger(R.integer.x_account_default_sms_code_length));
        mEmailCodeLength = data.optInt("email", resources.getInteger(R.integer.x_account_default_email_code_length));
    }

    /**
     * data must be non-null, because baseConfig is read from it before any check.
     */
    public static AuthCodeLength parseAuthCodeLength(Context context, JSONObject data) {
        JSONObject baseConfig = data.optJSONObject("baseConfig");
        JSONObject authCodeLengthJson = null;
        if (baseConfig != null) {
            authCodeLengthJson = baseConfig.optJSONObject("verifyCodeLength");
        }
        // A baseConfig that lacks verifyCodeLength still falls through to the top-level object.
        if (authCodeLengthJson == null) {
            authCodeLengthJson = data.optJSONObject("verifyCodeLength");
        }
        if (authCodeLengthJson == null) {
            authCodeLengthJson = new JSONObject();
        }
        return new AuthCodeLength(context, authCodeLengthJson);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AuthCodeLength entity = (AuthCodeLength) obj;
        return mSmsCodeLength == entity.mSmsCodeLength && mEmailCodeLength == entity.mEmailCodeLength;
    }

    public int getEmailCodeLength() {
        return mEmailCodeLength;
    }

    public int getSmsCodeLength() {
        return mSmsCodeLength;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(mSmsCodeLength, mEmailCodeLength);
    }

    /**
     * Writes only the bare sms/email pair, which is the shape the constructor reads, without the
     * wrapping verifyCodeLength key.
     */
    public JSONObject toJsonObject() {
        JSONObject data = new JSONObject();
        try {
            data.put("sms", mSmsCodeLength);
            data.put("email", mEmailCodeLength);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
