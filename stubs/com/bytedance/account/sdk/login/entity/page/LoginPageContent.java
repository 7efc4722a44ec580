// Stand-in for the login SDK's login-page settings parsed from the UI config's "login" object: the order of
// the login methods, texts, agreements, partner platforms, and per-method page texts.
package com.bytedance.account.sdk.login.entity.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.entity.AgreementRemindEntity;
import com.bytedance.account.sdk.login.entity.ThirdPartyConfig;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPageContent extends PageContent implements IProtocolConfig, ICarrierProtocolConfig {
    /** A login method, by its page type and its name in the config. */
    public enum LoginItem {
        SAFE_ENV(1, "safeEnv"),
        SHARE(2, "share"),
        CARRIER_ONE_KEY(3, "carrierOneKey"),
        SMS(4, "sms"),
        PASSWORD(5, "password");

        public final int type;
        public final String name;

        LoginItem(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public static LoginItem parseByType(int type) {
            for (LoginItem item : values()) {
                if (item.type == type) {
                    return item;
                }
            }
            return null;
        }

        static LoginItem parseByName(String name) {
            for (LoginItem item : values()) {
                if (item.name.equals(name)) {
                    return item;
                }
            }
            return null;
        }
    }

    private final JSONObject mJson;
    private final List<LoginItem> mLoginOrder = new ArrayList<>();
    private final Map<Integer, JSONObject> mConcretePageContent = new HashMap<>();
    private final List<String> mThirdPartyPlatform = new ArrayList<>();
    private final Map<String, ThirdPartyConfig> mThirdPartyConfigMap = new HashMap<>();
    private final Map<String, String> mCarriersProtocolTexts = new HashMap<>();
    private final List<Pair<String, String>> mClickableTexts = new ArrayList<>();
    private final String mCommonPageTitle;
    private final String mCommonPageTip;
    private final boolean mShouldDisplayCheckBox;
    private final String mProtocolCheckBoxSelectorName;
    private final String mAgreementPrefixText;
    private final String mPrivacyUrl;
    private final String mUserProtocolUrl;
    private final String mMobileProtocolUrl;
    private final String mTelecomProtocolUrl;
    private final String mUnicomProtocolUrl;
    private final String mPrivacyTextNew;
    private final AgreementRemindEntity mAgreementRemindEntity;

    private LoginPageContent(Context context, JSONObject login) {
        super(context, login.optJSONObject("common"));
        mJson = login;
        JSONObject common = login.optJSONObject("common");
        if (common == null) {
            common = new JSONObject();
        }
        mCommonPageTitle = common.optString("pageTitle");
        mCommonPageTip = common.optString("pageTip");
        mShouldDisplayCheckBox = common.optInt("shouldDisplayCheckBox") != 0;
        String selector = common.optString("protocolCheckBoxSelectorName", null);
        mProtocolCheckBoxSelectorName = TextUtils.isEmpty(selector) ? getDefaultProtocolCheckBoxSelectorName(context) : selector;
        JSONObject agreements = common.optJSONObject("agreements");
        if (agreements == null) {
            agreements = new JSONObject();
        }
        mAgreementPrefixText = agreements.optString("prefixText", context.getString(R.string.account_x_protocol_prefix_text));
        mPrivacyUrl = agreements.optString("privacyUrl", null);
        mUserProtocolUrl = agreements.optString("userProtocolUrl", null);
        mMobileProtocolUrl = agreements.optString("mobileProtocolUrl", null);
        mTelecomProtocolUrl = agreements.optString("telecomProtocolUrl", null);
        mUnicomProtocolUrl = agreements.optString("unicomProtocolUrl", null);
        JSONObject agreementsNew = common.optJSONObject("agreementsNew");
        mPrivacyTextNew = agreementsNew == null ? null : agreementsNew.optString("privacyText");
        if (agreementsNew != null) {
            JSONObject carriers = agreementsNew.optJSONObject("carriersText");
            if (carriers != null) {
                for (Iterator<String> it = carriers.keys(); it.hasNext(); ) {
                    String carrier = it.next();
                    mCarriersProtocolTexts.put(carrier, carriers.optString(carrier));
                }
            }
            JSONArray clickable = agreementsNew.optJSONArray("clickableTexts");
            for (int i = 0; clickable != null && i < clickable.length(); i++) {
                JSONObject text = clickable.optJSONObject(i);
                if (text != null) {
                    mClickableTexts.add(new Pair<>(text.optString("text"), text.optString("url")));
                }
            }
        }
        JSONObject remind = common.optJSONObject("agreementRemind");
        mAgreementRemindEntity = remind == null ? null : new AgreementRemindEntity(context, remind);

        JSONArray order = login.optJSONArray("loginOrder");
        for (int i = 0; order != null && i < order.length(); i++) {
            LoginItem item = LoginItem.parseByName(order.optString(i));
            if (item != null && !mLoginOrder.contains(item)) {
                mLoginOrder.add(item);
            }
        }
        if (mLoginOrder.isEmpty()) {
            mLoginOrder.add(LoginItem.SAFE_ENV);
            mLoginOrder.add(LoginItem.SHARE);
            mLoginOrder.add(LoginItem.CARRIER_ONE_KEY);
            mLoginOrder.add(LoginItem.SMS);
        }
        for (LoginItem item : LoginItem.values()) {
            JSONObject page = login.optJSONObject(item.name);
            if (page != null) {
                mConcretePageContent.put(item.type, page);
            }
        }
        JSONArray platforms = login.optJSONArray("thirdPartyPlatform");
        for (int i = 0; platforms != null && i < platforms.length(); i++) {
            mThirdPartyPlatform.add(platforms.optString(i));
        }
        JSONObject configs = login.optJSONObject("thirdPartyConfig");
        if (configs != null) {
            for (Iterator<String> it = configs.keys(); it.hasNext(); ) {
                String platform = it.next();
                JSONObject json = configs.optJSONObject(platform);
                ThirdPartyConfig config = new ThirdPartyConfig();
                config.setShowWhenInstalled(json != null && json.optInt("showWhenInstalled") != 0);
                mThirdPartyConfigMap.put(platform, config);
            }
        }
    }

    public static LoginPageContent parseLoginPageContent(Context context, JSONObject allUiConfigJsonObject) {
        JSONObject login = allUiConfigJsonObject.optJSONObject("login");
        return login != null ? new LoginPageContent(context, login) : null;
    }

    public List<LoginItem> getLoginOrder() {
        return mLoginOrder;
    }

    public String getCommonPageTitle() {
        return mCommonPageTitle;
    }

    public String getCommonPageTip() {
        return mCommonPageTip;
    }

    public Map<Integer, JSONObject> getConcretePageContent() {
        return mConcretePageContent;
    }

    public List<String> getThirdPartyPlatform() {
        return mThirdPartyPlatform;
    }

    public Map<String, ThirdPartyConfig> getThirdPartyConfigMap() {
        return mThirdPartyConfigMap;
    }

    @Override
    public boolean getShouldDisplayCheckBox() {
        return mShouldDisplayCheckBox;
    }

    @Override
    public String getProtocolCheckBoxSelectorName() {
        return mProtocolCheckBoxSelectorName;
    }

    @Override
    public String getAgreementPrefixText() {
        return mAgreementPrefixText;
    }

    @Override
    public String getPrivacyUrl() {
        return mPrivacyUrl;
    }

    @Override
    public String getUserProtocolUrl() {
        return mUserProtocolUrl;
    }

    @Override
    public AgreementRemindEntity getAgreementRemindEntity() {
        return mAgreementRemindEntity;
    }

    @Override
    public boolean useNewAgreements() {
        return !TextUtils.isEmpty(mPrivacyTextNew);
    }

    @Override
    public String getPrivacyTextNew() {
        return mPrivacyTextNew;
    }

    @Override
    public String getCarriersProtocolText(String concreteCarrier) {
        return mCarriersProtocolTexts.get(concreteCarrier);
    }

    @Override
    public List<Pair<String, String>> getClickableTexts() {
        return mClickableTexts;
    }

    @Override
    public String getMobileProtocolUrl() {
        return mMobileProtocolUrl;
    }

    @Override
    public String getTelecomProtocolUrl() {
        return mTelecomProtocolUrl;
    }

    @Override
    public String getUnicomProtocolUrl() {
        return mUnicomProtocolUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LoginPageContent && mJson.toString().equals(((LoginPageContent) o).mJson.toString());
    }

    @Override
    public int hashCode() {
        return mJson.toString().hashCode();
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() {
        try {
            return new JSONObject(mJson.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
