/*
 * Content provider that partner apps query in this app's main process. Both query and getType call
 * event, which checks the md5 query parameter and marks the app as started by the alliance. It
 * stores any wake-up aid and device id and reads the partner's parameters from the URI. It then
 * reports a keep-alive event and may forward the wake-up to the smp provider through Utils.
 * insert, delete and update change nothing; query and getType return null.
 */
package com.bytedance.alliance.base.component;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.alliance.bean.WakeUpLog;
import com.bytedance.alliance.core.AllianceApiImpl;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.EventUtil;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.common.utility.DigestUtils;
import com.ss.android.message.util.ToolUtils;

import org.json.JSONObject;

public class BaseMainProcessProvider extends ContentProvider {

  /**
   * Static, so only the first provider instance created in the process records mOnCreateTimestamp;
   * later instances keep -1.
   */
  private static boolean sIsOnCreated = false;
  private long mOnCreateTimestamp = -1;
  /**
   * Each timestamp stays -1 until its own callback runs, so a report made from query carries -1
   * for getType unless getType already ran on this instance.
   */
  private long mQueryTimestamp = -1;
  private long mGetTypeTimestamp = -1;

  private void event(Uri uri, String wakeMethod) {
    AllianceSupport.getSupport().initContext(getContext());

    if (uri == null) {
      LoggerHelper.e("BDAlliance", "provider event uri is null");
      return;
    }

    //尝试去监测一下md5
    String md5 = null;
    // These start as empty strings, but getQueryParameter returns null for an absent parameter, so
    // a value missing from the URI becomes null.
    String initiativeSdkVersionName = "";
    String initiativeSdkVersionCode = "";
    String sessionId = "";
    String passThroughData = "";
    String sourceAppPackage = "";
    String sourceAppName = "";
    String smpAuthority = "";
    String methodTypeFromPartner = "";

    try {
      md5 = uri.getQueryParameter("md5");

      if (md5 == null || !md5.equals(DigestUtils.md5Hex("com.bytedance.push.alliance"))) {
        LoggerHelper.e("BDAlliance", "main provider event md5 check not pass");
        return;
      } else {
        // Marked only after the digest matches; a wrong or missing digest returns before any
        // reporting.
        AllianceApiImpl.getInstance().setIsStartedByAlliance(true);
      }

      String deviceId = uri.getQueryParameter("wakeup_device_id");
      String aid = uri.getQueryParameter("wakeup_aid");
      // The pair is stored only when both ids are non-empty; one without the other is ignored.
      if (!TextUtils.isEmpty(aid) && !TextUtils.isEmpty(deviceId)) {
        AllianceSupport.getSupport().getSettingService()
            .addWakeUpAidAndDeviceId(getContext(), aid, deviceId);
      }

      sourceAppName = uri.getQueryParameter("source_app_name");
      passThroughData = uri.getQueryParameter("passthrough_data");
      sessionId = uri.getQueryParameter("session_id");
      sourceAppPackage = uri.getQueryParameter("source_app_package");
      smpAuthority = uri.getQueryParameter("smp_provider_authority");
      initiativeSdkVersionCode = uri.getQueryParameter("alliance_sdk_version_code");
      initiativeSdkVersionName = uri.getQueryParameter("alliance_sdk_version_name");
      methodTypeFromPartner = uri.getQueryParameter("method_type_from_partner");
    } catch (Throwable e) {
      LoggerHelper.e("BDAlliance", "main provider event check md5 error", e);
    }
    //发起拉活的包名、拉活的组件名、拉活的方式
    WakeUpLog wakeUpLog = new WakeUpLog();
    // A method type sent by the partner overrides the local one; for example, a getType call
    // without method_type_from_partner logs get_type_provider.
    if (TextUtils.isEmpty(methodTypeFromPartner)) {
      wakeUpLog.wakeMethod = wakeMethod;
    } else {
      wakeUpLog.wakeMethod = methodTypeFromPartner;
    }
    wakeUpLog.componentName = getClass().getName();
    wakeUpLog.packageName = sourceAppPackage;
    wakeUpLog.partnerName = sourceAppName;
    wakeUpLog.sessionId = sessionId;

    JSONObject extraJson = new JSONObject();
    try {
      extraJson.put("extra_on_create_timestamp", mOnCreateTimestamp);
      extraJson.put("extra_query_timestamp", mQueryTimestamp);
      extraJson.put("extra_get_type_timestamp", mGetTypeTimestamp);
      //对方拉活SDK版本号
      extraJson.put("initiative_alliance_sdk_version_name", initiativeSdkVersionName);
      extraJson.put("initiative_alliance_sdk_version_code", initiativeSdkVersionCode);
      extraJson.put("smp_provider_authority", smpAuthority);
      extraJson.put("passthrough_data", passThroughData);
    } catch (Throwable e) {
      LoggerHelper.e("BDAlliance", "main provider event get extra error", e);
    }

    // The keep-alive event is sent before the smp forwarding decision, so it is reported whether
    // or not forwarding happens.
    EventUtil.onEventKeepAliveFromMainProcess(getContext(), wakeUpLog, extraJson);

    // smp合作方处理主进程逻辑
    if (TextUtils.isEmpty(smpAuthority) ||
        smpAuthority.contains(getContext().getPackageName() + ".alliance.provider")) {
        //smpAuthority为空 或者 指向本应用的alliance provider
      Utils.querySmpProviderFromMainProc(smpAuthority, getContext(), wakeUpLog, uri, extraJson);
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    LoggerHelper.d("BDAlliance", "BaseMainProcessProvider.query begin");
    mQueryTimestamp = ToolUtils.currentTimeMillis();
    event(uri, "query_provider");
    return null;
  }

  @Override
  public String getType(Uri uri) {
    mGetTypeTimestamp = ToolUtils.currentTimeMillis();
    event(uri, "get_type_provider");
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues contentValues) {
    return null;
  }

  @Override
  public int delete(Uri uri, String s, String[] strings) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
    return 0;
  }

  @Override
  public boolean onCreate() {
    LoggerHelper.d("BDAlliance", "BaseMainProcessProvider.onCreate begin");
    AllianceSupport.getSupport().initContext(getContext());
    if (!sIsOnCreated) {
      mOnCreateTimestamp = ToolUtils.currentTimeMillis();
      sIsOnCreated = true;
    }
    return true;
  }
}
