/*
 * Turns a UI configuration JSON string into a CommonConfig plus optional per-page content objects,
 * and writes them back out as JSON. parse is the only way to build one. It makes the JSONObject,
 * and the private constructor passes the whole object to CommonConfig and the nested pageContent
 * object to each page parser's static factory. A page field stays null when pageContent is missing
 * or when its parser returns null. equals, hashCode and toString delegate to the parts, so
 * entities compare by their parsed content.
 */
package com.bytedance.account.sdk.login.entity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.entity.page.BindMobilePageContent;
import com.bytedance.account.sdk.login.entity.page.ChangeMobilePageContent;
import com.bytedance.account.sdk.login.entity.page.ChangePasswordPageContent;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.entity.page.NotifyPageContent;
import com.bytedance.account.sdk.login.entity.page.ThirdPartyContent;
import com.bytedance.account.sdk.login.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UiConfigEntity {

    /**
     * Built from the top-level object rather than from pageContent, and set by the constructor, so
     * it is never null once built.
     */
    private final CommonConfig mCommonConfig;

    /**
     * Each page field is null unless pageContent exists and the matching parser returned an
     * object; the getters pass that null through to callers.
     */
    private LoginPageContent mLoginPageContent;
    private BindMobilePageContent mBindMobilePageContent;
    private ChangeMobilePageContent mChangeMobilePageContent;
    private ChangePasswordPageContent mChangePasswordPageContent;
    private NotifyPageContent mNotifyPageContent;
    private ThirdPartyContent mThirdPartyContent;

    private UiConfigEntity(Context context, JSONObject uiConfigJsonObject) {
        this.mCommonConfig = new CommonConfig(context, uiConfigJsonObject);

        // optJSONObject yields null when the key is absent or not an object, e.g. "pageContent":
        // "x", which leaves all six page fields null.
        JSONObject pageContentJsonObject = uiConfigJsonObject.optJSONObject("pageContent");
        if (pageContentJsonObject != null) {
            this.mLoginPageContent = LoginPageContent.parseLoginPageContent(context, pageContentJsonObject);
            this.mBindMobilePageContent = BindMobilePageContent.parseBindMobilePageContent(context, pageContentJsonObject);
            this.mChangeMobilePageContent = ChangeMobilePageContent.parseChangeMobilePageContent(context, pageContentJsonObject);
            this.mChangePasswordPageContent = ChangePasswordPageContent.parseChangePasswordPageContent(context, pageContentJsonObject);
            this.mNotifyPageContent = NotifyPageContent.parseNotifyPageContent(context, pageContentJsonObject);
            this.mThirdPartyContent = ThirdPartyContent.parseThirdPartyContent(context, pageContentJsonObject);
        }
    }

    /**
     * Malformed JSON does not fail the call. The parse error is printed and an empty object is
     * used instead, giving an entity whose page fields are all null and whose CommonConfig is
     * built from an empty object.
     */
    public static UiConfigEntity parse(Context context, String uiConfigString) {
        JSONObject uiConfigJsonObject;
        try {
            uiConfigJsonObject = new JSONObject(uiConfigString);
        } catch (JSONException e) {
            uiConfigJsonObject = new JSONObject();
            e.printStackTrace();
        }
        return new UiConfigEntity(context, uiConfigJsonObject);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UiConfigEntity entity = (UiConfigEntity) o;
        // Compares the common config and all six page fields through CommonUtils.equals, which
        // receives the page fields even when they are null.
        return CommonUtils.equals(mCommonConfig, entity.mCommonConfig) &&
                CommonUtils.equals(mLoginPageContent, entity.mLoginPageContent) &&
                CommonUtils.equals(mBindMobilePageContent, entity.mBindMobilePageContent) &&
                CommonUtils.equals(mChangeMobilePageContent, entity.mChangeMobilePageContent) &&
                CommonUtils.equals(mChangePasswordPageContent, entity.mChangePasswordPageContent)&&
                CommonUtils.equals(mNotifyPageContent, entity.mNotifyPageContent)&&
                CommonUtils.equals(mThirdPartyContent, entity.mThirdPartyContent);
    }

    public BindMobilePageContent getBindMobilePageContent() {
        return mBindMobilePageContent;
    }

    public ChangeMobilePageContent getChangeMobilePageContent() {
        return mChangeMobilePageContent;
    }

    public ChangePasswordPageContent getChangePasswordPageContent() {
        return mChangePasswordPageContent;
    }

    public CommonConfig getCommonConfig() {
        return mCommonConfig;
    }

    public LoginPageContent getLoginPageContent() {
        return mLoginPageContent;
    }

    public NotifyPageContent getNotifyPageContent() {
        return mNotifyPageContent;
    }

    public ThirdPartyContent getThirdPartyContent() {
        return mThirdPartyContent;
    }

    @Override
    public int hashCode() {
        // Combines the listed parts through CommonUtils.hash; objects equal under equals have
        // equal listed parts, so they hash alike.
        return CommonUtils.hash(mCommonConfig, mLoginPageContent, mBindMobilePageContent,
                mChangeMobilePageContent, mChangePasswordPageContent, mThirdPartyContent);
    }

    /**
     * Writes the common config under baseConfig and nests each non-null page under its own key
     * inside pageContent. pageContent is emitted even when empty, e.g. an entity with no pages
     * gives {"baseConfig":{...},"pageContent":{}}.
     */
    public JSONObject toJsonObject() {
        JSONObject resultJsonObject = new JSONObject();
        try {
            if (mCommonConfig != null) {
                resultJsonObject.put("baseConfig", mCommonConfig.toJsonObject());
            }
            JSONObject concretePageContentJsonObject = new JSONObject();
            if (mLoginPageContent != null) {
                concretePageContentJsonObject.put("login", mLoginPageContent.toJsonObject());
            }
            if (mBindMobilePageContent != null) {
                concretePageContentJsonObject.put("bindMobile", mBindMobilePageContent.toJsonObject());
            }
            if (mChangeMobilePageContent != null) {
                concretePageContentJsonObject.put("changeMobile", mChangeMobilePageContent.toJsonObject());
            }
            if (mChangePasswordPageContent != null) {
                concretePageContentJsonObject.put("changePassword", mChangePasswordPageContent.toJsonObject());
            }

            if (mNotifyPageContent != null) {
                concretePageContentJsonObject.put("aweme_notify", mNotifyPageContent.toJsonObject());
            }
            if (mThirdPartyContent != null) {
                concretePageContentJsonObject.put("thirdParty", mThirdPartyContent.toJsonObject());
            }

            resultJsonObject.put("pageContent", concretePageContentJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJsonObject;
    }

    @NonNull
    @Override
    public String toString() {
        // Serializes through toJsonObject, so the text is the same JSON form that toJsonObject
        // builds.
        return toJsonObject().toString();
    }
}
