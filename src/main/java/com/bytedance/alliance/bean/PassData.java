/*
 * Carries the parameters passed with a wakeup: device and aid ids, a session id, an SDK version
 * code and name, compose data and its signature, source app package and name, passthrough data,
 * three flags and an isolation mode. It can be filled from a Bundle or from a Uri's query
 * parameters, which share one set of key names. It is Parcelable so it can cross process
 * boundaries. In the Bundle and Uri forms, flags are strings, and only "1" means true.
 */
package com.bytedance.alliance.bean;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PassData implements Parcelable {
	public String deviceId;
	public String aid;
	public String sessionId;
	public String initiativeSdkVersionCode;
	public String initiativeSdkVersionName;
	public String useComposeData;
	public String composeDataSign;
	public String composeData;
	public String sourcePackageName;
	public String sourceAppName;
	public boolean needImproveProcessAdj;
	public boolean processIsolate;
	public String processIsolateMode;
	public boolean disableReportTerminateEvent;
	public String passthroughData;

	public PassData() {

	}

	/**
	 * Read order must match writeToParcel exactly: eleven strings, two bytes, a string, then a
	 * byte; passthroughData comes right after sourceAppName, not in field declaration order.
	 */
	public PassData(Parcel in) {
		deviceId = in.readString();
		aid = in.readString();
		sessionId = in.readString();
		initiativeSdkVersionCode = in.readString();
		initiativeSdkVersionName = in.readString();
		useComposeData = in.readString();
		composeDataSign = in.readString();
		composeData = in.readString();
		sourcePackageName = in.readString();
		sourceAppName = in.readString();
		passthroughData = in.readString();
		needImproveProcessAdj = in.readByte() != 0;
		processIsolate = in.readByte() != 0;
		processIsolateMode = in.readString();
		disableReportTerminateEvent = in.readByte() != 0;
	}

	public PassData(Bundle bundle) {
		deviceId = bundle.getString("wakeup_device_id");
		aid = bundle.getString("wakeup_aid");
		sessionId = bundle.getString("session_id");
		initiativeSdkVersionCode = bundle.getString("alliance_sdk_version_code");
		initiativeSdkVersionName = bundle.getString("alliance_sdk_version_name");
		useComposeData = bundle.getString("use_compose_data");
		composeDataSign = bundle.getString("compose_data_sign");
		composeData = bundle.getString("compose_data");
		sourcePackageName = bundle.getString("source_app_package");
		sourceAppName = bundle.getString("source_app_name");
		passthroughData = bundle.getString("passthrough_data");
		// Any value other than exactly "1", including "true" or a missing key, gives false.
		needImproveProcessAdj = TextUtils.equals(bundle.getString("need_improve_process_adj"), "1");
		processIsolate = TextUtils.equals(bundle.getString("isolation"), "1");
		// The "0" default applies only when the key is absent or maps to null; an empty string
		// stays empty, whereas the Uri constructor also turns an empty value into "0".
		processIsolateMode = bundle.getString("isolation_mode", "0");
		disableReportTerminateEvent = TextUtils
				.equals(bundle.getString("not_report_terminate_event"), "1");
	}

	public PassData(Uri uri) {
		// getQueryParameter returns the decoded first value for a key, or null when it is absent,
		// so missing parameters leave fields null.
		deviceId = uri.getQueryParameter("wakeup_device_id");
		aid = uri.getQueryParameter("wakeup_aid");
		sessionId = uri.getQueryParameter("session_id");
		initiativeSdkVersionCode = uri.getQueryParameter("alliance_sdk_version_code");
		initiativeSdkVersionName = uri.getQueryParameter("alliance_sdk_version_name");
		useComposeData = uri.getQueryParameter("use_compose_data");
		composeDataSign = uri.getQueryParameter("compose_data_sign");
		composeData = uri.getQueryParameter("compose_data");
		sourcePackageName = uri.getQueryParameter("source_app_package");
		sourceAppName = uri.getQueryParameter("source_app_name");
		passthroughData = uri.getQueryParameter("passthrough_data");
		needImproveProcessAdj = TextUtils.equals(uri.getQueryParameter("need_improve_process_adj"), "1");
		processIsolate = TextUtils.equals(uri.getQueryParameter("isolation"), "1");
		processIsolateMode = uri.getQueryParameter("isolation_mode");
		if (TextUtils.isEmpty(processIsolateMode)) {
			processIsolateMode = "0";
		}
		disableReportTerminateEvent = TextUtils
				.equals(uri.getQueryParameter("not_report_terminate_event"), "1");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceId);
		dest.writeString(aid);
		dest.writeString(sessionId);
		dest.writeString(initiativeSdkVersionCode);
		dest.writeString(initiativeSdkVersionName);
		dest.writeString(useComposeData);
		dest.writeString(composeDataSign);
		dest.writeString(composeData);
		dest.writeString(sourcePackageName);
		dest.writeString(sourceAppName);
		dest.writeString(passthroughData);
		dest.writeByte((byte) (needImproveProcessAdj ? 1 : 0));
		dest.writeByte((byte) (processIsolate ? 1 : 0));
		dest.writeString(processIsolateMode);
		dest.writeByte((byte) (disableReportTerminateEvent ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * CREATOR lets Parcel and Intent extras rebuild instances through the Parcel constructor.
	 */
	public static final Creator<PassData> CREATOR = new Creator<PassData>() {
		@Override
		public PassData createFromParcel(Parcel in) {
			return new PassData(in);
		}

		@Override
		public PassData[] newArray(int size) {
			return new PassData[size];
		}
	};
}
