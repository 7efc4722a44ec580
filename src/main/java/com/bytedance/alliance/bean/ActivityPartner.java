/*
 * Holds one partner app entry: a package name, an intent URI parsed into an Intent, a name, a
 * strategy number, extra JSON, an SDK-installed flag and a type. It is built from explicit values
 * or from a JSON object. toJsonObject writes the same keys the JSON constructor reads, so the two
 * round-trip. The component class name is re-derived from the URI on reading, and the session id
 * is never serialized. Equality and hashing use only the package name.
 */
package com.bytedance.alliance.bean;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPartner {
	/**
	 * package name
	 */
	private String mPkgName;

	private String mPartnerName;

	private int mStrategy;


	/**
	 * 扩展功能
	 */
	private JSONObject mExtraJson;

	/**
	 * 是否安装sdk
	 */
	private boolean mIsInstalledSDK;

	private String mUri;
	private Intent mIntent;
	private String mSessionId;
	private String mComponentName;
	private String mType;

	public ActivityPartner(String pkgName, String uri, String partnerName,
						   int strategy,
						   JSONObject extraJson, boolean isInstalledSDK, String type) {
		mUri = uri;
		mPkgName = pkgName;
		try {
			// If the URI fails to parse, mIntent stays null and isValid reports false; unlike the
			// JSON constructor, this one never fills mComponentName.
			mIntent = Intent.parseUri(uri, 0);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		mPartnerName = partnerName;
		mStrategy = strategy;
		mExtraJson = extraJson;
		mIsInstalledSDK = isInstalledSDK;
		mType = type;
	}

	public ActivityPartner(JSONObject jo) {
		try {
			// A null object leaves every field at its default, so the result is invalid.
			if (jo == null) {
				return;
			}
			mPkgName = jo.optString("pkg_name");
			mUri = jo.optString("uri");
			// optString yields "" for a missing key, so the empty check skips parsing; the class
			// name is taken only when the URI names an explicit component.
			if (!TextUtils.isEmpty(mUri)) {
				try {
					mIntent = Intent.parseUri(mUri, 0);
					ComponentName componentName = mIntent.getComponent();
					if (componentName != null) {
						mComponentName = componentName.getClassName();
					}
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
			mPartnerName = jo.optString("partner_name");
			mStrategy = jo.optInt("strategy");
			mExtraJson = jo.optJSONObject("extraJson");
			mIsInstalledSDK = jo.optBoolean("is_installed_sdk");
			mType = jo.optString("type");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ActivityPartner partner = (ActivityPartner) o;
		// Only the package name is compared, and hashCode uses the same field.
		return TextUtils.equals(mPkgName, partner.getPkgName());
	}

	@Override
	public int hashCode() {
		return mPkgName != null ? mPkgName.hashCode() : 0;
	}

	/*
	 * 将类转成JSONObject
	 * */
	public JSONObject toJsonObject() {
		JSONObject jo = new JSONObject();
		// Rebuilds a missing URI from the Intent and stores it in mUri, so this call can change
		// the object's state.
		if (TextUtils.isEmpty(mUri)) {
			if (mIntent != null) {
				mUri = mIntent.toUri(0);
			}
		}
		try {
			jo.put("pkg_name", mPkgName);
			jo.put("uri", mUri);
			jo.put("partner_name", mPartnerName);
			jo.put("strategy", mStrategy);
			jo.put("extraJson", mExtraJson);
			jo.put("is_installed_sdk", mIsInstalledSDK);
			jo.put("type", mType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	public String getComponentName() {
		return mComponentName;
	}

	public JSONObject getExtraJson() {
		return mExtraJson;
	}

	public Intent getIntent() {
		return mIntent;
	}

	public String getPartnerName() {
		return mPartnerName;
	}

	public String getPkgName() {
		return mPkgName;
	}

	public String getSessionId() {
		return mSessionId;
	}

	public int getStrategy() {
		return mStrategy;
	}

	public String getType() {
		return mType;
	}

	public String getUri() {
		return mUri;
	}

	public boolean isInstalledSDK() {
		return mIsInstalledSDK;
	}

	/**
	 * Valid means the URI parsed into an Intent; a partner built from a null or URI-less JSON
	 * object is invalid.
	 */
	public boolean isValid() {
		return mIntent != null;
	}

	/**
	 * Returns this so calls can be chained; the session id lives only in memory and is left out of
	 * toJsonObject.
	 */
	public ActivityPartner setSessionId(String sessionId) {
		mSessionId = sessionId;
		return this;
	}

	public ActivityPartner setType(String type) {
		mType = type;
		return this;
	}
}
