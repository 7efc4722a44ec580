/*
 * Parses the bindMobile section of the page content into three groups: common page settings, the
 * protocol and agreement settings this page needs, and the raw carrier one-key and SMS sub-page
 * objects. It then writes them back to JSON. The static factory returns null when there is no
 * bindMobile section. Otherwise the constructor passes the common object to PageContent and reads
 * the rest itself, falling back to string resources and defaults when parts are missing.
 * createCommonJson writes the common keys back under the names the constructor reads, and
 * toJsonObject adds the two sub-pages. equals and hashCode cover every parsed field, comparing the
 * JSON sub-pages through CommonUtils helpers.
 */
package com.bytedance.account.sdk.login.entity.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.entity.AgreementRemindEntity;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindMobilePageContent extends PageContent implements IProtocolConfig, ICarrierProtocolConfig {
    /**
     * Any nonzero shouldDisplayCheckBox turns this on, e.g. 2 gives true; a missing value or a
     * missing common object gives false.
     */
    private final boolean mShouldDisplayCheckBox;
    private final String mCommonPageTitle;
    private final String mProtocolCheckBoxSelectorName;
    private final String mAgreementPrefixText;
    private final String mPrivacyUrl;
    private final String mUserProtocolUrl;
    private final String mMobileProtocolUrl;
    private final String mTelecomProtocolUrl;
    private final String mUnicomProtocolUrl;

    // keyed by page type: 50 = carrier one-key, 51 = sms
    private final Map<Integer, JSONObject> mConcretePageContent;

    private final String mPrivacyTextNew;
    /**
     * Maps each key of carriersText to its text. It is null when agreementsNew or carriersText is
     * absent, so lookups must handle null.
     */
    private final Map<String, String> mCarriersProtocolTexts;
    /**
     * Text and URL pairs in array order; null rather than empty when the array is missing or
     * empty.
     */
    private final List<Pair<String, String>> mClickableTexts;

    private BindMobilePageContent(Context context, JSONObject bindMobileJsonObject) {
        // The superclass receives only the common object, which may be null.
        super(context, bindMobileJsonObject.optJSONObject("common"));

        JSONObject common = bindMobileJsonObject.optJSONObject("common");
        if (common == null) {
            // Without common, only the checkbox selector name and the prefix text get non-null
            // defaults; every other field stays null or false.
            mCommonPageTitle = null;
            mShouldDisplayCheckBox = false;
            mProtocolCheckBoxSelectorName = getDefaultProtocolCheckBoxSelectorName(context);
            mAgreementPrefixText = context.getString(R.string.account_x_protocol_prefix_text);
            mPrivacyUrl = null;
            mUserProtocolUrl = null;
            mMobileProtocolUrl = null;
            mTelecomProtocolUrl = null;
            mUnicomProtocolUrl = null;
            mPrivacyTextNew = null;
            mCarriersProtocolTexts = null;
            mClickableTexts = null;
        } else {
            // optString gives an empty string, not null, when pageTitle is absent, so the title is
            // null only when common itself is missing.
            mCommonPageTitle = common.optString("pageTitle");
            mShouldDisplayCheckBox = common.optInt("shouldDisplayCheckBox") != 0;
            String protocolCheckBoxSelectorName = common.optString("protocolCheckBoxSelectorName", null);
            // An empty selector name counts as missing, e.g. "" falls back to the default just as
            // an absent key does.
            mProtocolCheckBoxSelectorName = TextUtils.isEmpty(protocolCheckBoxSelectorName) ? getDefaultProtocolCheckBoxSelectorName(context) : protocolCheckBoxSelectorName;

            JSONObject agreements = common.optJSONObject("agreements");
            if (agreements != null) {
                // Prefix text falls back to the string resource; each URL stays null when its key
                // is absent.
                mAgreementPrefixText = agreements.optString("prefixText", context.getString(R.string.account_x_protocol_prefix_text));
                mPrivacyUrl = agreements.optString("privacyUrl", null);
                mUserProtocolUrl = agreements.optString("userProtocolUrl", null);
                mMobileProtocolUrl = agreements.optString("mobileProtocolUrl", null);
                mTelecomProtocolUrl = agreements.optString("telecomProtocolUrl", null);
                mUnicomProtocolUrl = agreements.optString("unicomProtocolUrl", null);
            } else {
                mAgreementPrefixText = context.getString(R.string.account_x_protocol_prefix_text);
                mPrivacyUrl = null;
                mUserProtocolUrl = null;
                mMobileProtocolUrl = null;
                mTelecomProtocolUrl = null;
                mUnicomProtocolUrl = null;
            }

            JSONObject agreementsNew = common.optJSONObject("agreementsNew");
            if (agreementsNew != null) {
                // Becomes an empty string when privacyText is absent, and useNewAgreements then
                // reports false.
                mPrivacyTextNew = agreementsNew.optString("privacyText");

                JSONObject carriersJsonObject = agreementsNew.optJSONObject("carriersText");
                if (carriersJsonObject != null) {
                    mCarriersProtocolTexts = new HashMap<>();
                    Iterator<String> iterator = carriersJsonObject.keys();
                    while (iterator.hasNext()) {
                        String carrier = iterator.next();
                        // Values are read with optString, so a non-string value is stored in its
                        // string form, e.g. 1 becomes "1".
                        mCarriersProtocolTexts.put(carrier, carriersJsonObject.optString(carrier));
                    }
                } else {
                    mCarriersProtocolTexts = null;
                }

                JSONArray clickableTextsJsonArray = agreementsNew.optJSONArray("clickableTexts");
                // An empty array is treated like a missing one and leaves the list null.
                if (clickableTextsJsonArray != null && clickableTextsJsonArray.length() > 0) {
                    mClickableTexts = new ArrayList<>();
                    for (int i = 0; i < clickableTextsJsonArray.length(); i++) {
                        JSONObject clickableTextJsonObject = clickableTextsJsonArray.optJSONObject(i);
                        // Entries that are not objects are skipped, e.g.
                        // [{"text":"Terms","url":"u"}, 5] yields one pair. A missing text or url
                        // becomes an empty string.
                        if (clickableTextJsonObject != null) {
                            mClickableTexts.add(
                                    new Pair<>(clickableTextJsonObject.optString("text"),
                                            clickableTextJsonObject.optString("url")));
                        }
                    }
                } else {
                    mClickableTexts = null;
                }
            } else {
                mPrivacyTextNew = null;
                mCarriersProtocolTexts = null;
                mClickableTexts = null;
            }
        }

        // The map is always created, and it is empty when neither sub-page is present, so
        // getConcretePageContent never returns null. The map holds the parsed JSONObject instances
        // themselves.
        mConcretePageContent = new HashMap<>();
        JSONObject carrierOneKey = bindMobileJsonObject.optJSONObject("carrierOneKey");
        if (carrierOneKey != null) {
            mConcretePageContent.put(50, carrierOneKey);
        }
        JSONObject sms = bindMobileJsonObject.optJSONObject("sms");
        if (sms != null) {
            mConcretePageContent.put(51, sms);
        }
    }

    /**
     * Returns null when the page content has no bindMobile object, which leaves UiConfigEntity
     * with a null field for this page.
     */
    public static BindMobilePageContent parseBindMobilePageContent(Context context, JSONObject allUiConfigJsonObject) {
        JSONObject bindMobileJsonObject = allUiConfigJsonObject.optJSONObject("bindMobile");
        if (bindMobileJsonObject != null) {
            return new BindMobilePageContent(context, bindMobileJsonObject);
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public JSONObject createCommonJson() {
        // Starts from the superclass's common JSON and adds this page's keys. org.json's put
        // removes a key whose value is null, so null fields are omitted rather than written as
        // null.
        JSONObject json = super.createCommonJson();

        try {
            json.put("pageTitle", mCommonPageTitle);
            json.put("shouldDisplayCheckBox", mShouldDisplayCheckBox ? 1 : 0);
            json.put("protocolCheckBoxSelectorName", mProtocolCheckBoxSelectorName);

            // The prefix text is filled from a string resource whenever the JSON lacks it, so this
            // block is normally written even when every URL is null.
            if (mAgreementPrefixText != null || mPrivacyUrl != null || mUserProtocolUrl != null
                    || mMobileProtocolUrl != null || mTelecomProtocolUrl != null || mUnicomProtocolUrl != null) {
                JSONObject agreementsJson = new JSONObject();
                agreementsJson.put("prefixText", mAgreementPrefixText);
                agreementsJson.put("privacyUrl", mPrivacyUrl);
                agreementsJson.put("userProtocolUrl", mUserProtocolUrl);
                agreementsJson.put("mobileProtocolUrl", mMobileProtocolUrl);
                agreementsJson.put("telecomProtocolUrl", mTelecomProtocolUrl);
                agreementsJson.put("unicomProtocolUrl", mUnicomProtocolUrl);
                json.put("agreements", agreementsJson);
            }

            // When agreementsNew was parsed, privacyText is at least an empty string, so this
            // block is written back; when agreementsNew was absent, all three fields are null and
            // the block is omitted.
            if (mPrivacyTextNew != null || mCarriersProtocolTexts != null || mClickableTexts != null) {
                JSONObject agreementsNewJson = new JSONObject();
                agreementsNewJson.put("privacyText", mPrivacyTextNew);
                if (mCarriersProtocolTexts != null) {
                    JSONObject carriersJson = new JSONObject();
                    for (Map.Entry<String, String> carrierTextEntry : mCarriersProtocolTexts.entrySet()) {
                        carriersJson.put(carrierTextEntry.getKey(), carrierTextEntry.getValue());
                    }
                    agreementsNewJson.put("carriersText", carriersJson);
                }
                if (mClickableTexts != null) {
                    JSONArray clickableTextsJsonArray = new JSONArray();
                    for (Pair<String, String> clickableText : mClickableTexts) {
                        JSONObject clickableTextJson = new JSONObject();
                        clickableTextJson.put("text", clickableText.first);
                        clickableTextJson.put("url", clickableText.second);
                        clickableTextsJsonArray.put(clickableTextJson);
                    }
                    agreementsNewJson.put("clickableTexts", clickableTextsJsonArray);
                }
                json.put("agreementsNew", agreementsNewJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public boolean equals(Object o) {
        // The cast below relies on super.equals returning false for null and for objects of
        // another class.
        if (!super.equals(o)) return false;
        BindMobilePageContent that = (BindMobilePageContent) o;
        // JSONObject has no value equality of its own, so the sub-page map is compared with a
        // CommonUtils helper rather than with Map.equals.
        return mShouldDisplayCheckBox == that.mShouldDisplayCheckBox &&
                CommonUtils.equals(mCommonPageTitle, that.mCommonPageTitle) &&
                CommonUtils.equals(mProtocolCheckBoxSelectorName, that.mProtocolCheckBoxSelectorName) &&
                CommonUtils.equals(mPrivacyUrl, that.mPrivacyUrl) &&
                CommonUtils.equals(mUserProtocolUrl, that.mUserProtocolUrl) &&
                CommonUtils.equals(mAgreementPrefixText, that.mAgreementPrefixText) &&
                CommonUtils.equals(mTelecomProtocolUrl, that.mTelecomProtocolUrl) &&
                CommonUtils.equals(mMobileProtocolUrl, that.mMobileProtocolUrl) &&
                CommonUtils.equals(mUnicomProtocolUrl, that.mUnicomProtocolUrl) &&
                CommonUtils.equals(mPrivacyTextNew, that.mPrivacyTextNew) &&
                CommonUtils.equals(mCarriersProtocolTexts, that.mCarriersProtocolTexts) &&
                CommonUtils.equals(mClickableTexts, that.mClickableTexts) &&
                CommonUtils.isMapOfJsonObjectValueEquals(mConcretePageContent, that.mConcretePageContent);
    }

    @Override
    public String getAgreementPrefixText() {
        return mAgreementPrefixText;
    }

    @Override
    public AgreementRemindEntity getAgreementRemindEntity() {
        // This page supplies no agreement reminder, so callers always get null here.
        return null;
    }

    @Override
    public String getCarriersProtocolText(String concreteCarrier) {
        // Returns null both when no carriersText was parsed and when the given carrier has no
        // entry.
        return mCarriersProtocolTexts == null ? null : mCarriersProtocolTexts.get(concreteCarrier);
    }

    @Override
    public List<Pair<String, String>> getClickableTexts() {
        return mClickableTexts;
    }

    public String getCommonPageTitle() {
        return mCommonPageTitle;
    }

    public Map<Integer, JSONObject> getConcretePageContent() {
        return mConcretePageContent;
    }

    @Override
    public String getMobileProtocolUrl() {
        return mMobileProtocolUrl;
    }

    @Override
    public String getPrivacyTextNew() {
        return mPrivacyTextNew;
    }

    @Override
    public String getPrivacyUrl() {
        return mPrivacyUrl;
    }

    @Override
    public String getProtocolCheckBoxSelectorName() {
        return mProtocolCheckBoxSelectorName;
    }

    @Override
    public boolean getShouldDisplayCheckBox() {
        return mShouldDisplayCheckBox;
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
    public String getUserProtocolUrl() {
        return mUserProtocolUrl;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, with the sub-page map hashed by a helper
        // that matches the one equals uses.
        return CommonUtils.hash(super.hashCode(), mShouldDisplayCheckBox, mCommonPageTitle,
                mProtocolCheckBoxSelectorName, mPrivacyUrl,
                mUserProtocolUrl, mAgreementPrefixText, mTelecomProtocolUrl, mMobileProtocolUrl,
                mUnicomProtocolUrl, mPrivacyTextNew, mCarriersProtocolTexts, mClickableTexts,
                CommonUtils.getMapOfJsonObjectValueHashCode(mConcretePageContent));
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() {
        // Adds the stored carrier one-key and SMS objects to the superclass's JSON, under the same
        // keys the constructor read them from.
        JSONObject resultJsonObject = super.toJsonObject();
        try {
            if (getConcretePageContent().containsKey(50)) {
                resultJsonObject.put("carrierOneKey", getConcretePageContent().get(50));
            }
            if (getConcretePageContent().containsKey(51)) {
                resultJsonObject.put("sms", getConcretePageContent().get(51));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJsonObject;
    }

    @Override
    public boolean useNewAgreements() {
        // True only for a non-empty privacyText, e.g. agreementsNew with clickableTexts but no
        // privacyText still gives false.
        return !TextUtils.isEmpty(mPrivacyTextNew);
    }
}
