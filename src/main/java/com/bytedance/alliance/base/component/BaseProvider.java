/*
 * Content provider through which the wake-up itself is reported, possibly reached via the
 * main-process provider. query and getType record their time and call event. event checks the md5
 * parameter, builds PassData and a WakeUpLog from the URI, and collects timing extras, including
 * main-provider timestamps passed along. It hands everything to the wake-up service as a PROVIDER
 * wake-up. The class owns sIsFirstProcess, which is set once in onCreate and consumed by whichever
 * component first handles a wake-up in the process.
 */
package com.bytedance.alliance.base.component;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.alliance.bean.PassData;
import com.bytedance.alliance.bean.WakeUpLog;
import com.bytedance.alliance.bean.WakeupComponentType;
import com.bytedance.alliance.helper.LoggerHelper;
import com.bytedance.alliance.support.AllianceSupport;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.common.utility.DigestUtils;
import com.ss.android.message.util.ToolUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class BaseProvider extends ContentProvider {

  /**
   * onCreate replaces the object rather than setting it, and readers call getAndSet(false), so at
   * most one reader per process gets true.
   */
  public static AtomicBoolean sIsFirstProcess = new AtomicBoolean(false);

  /**
   * Ensures only the first onCreate in the process computes the first-process flag.
   */
  private static boolean sIsOnCreated = false;
  private long mOnCreateTimestamp = -1;
  private long mQueryTimestamp = -1;
  private long mGetTypeTimestamp = -1;

  private void event(Uri uri, String wakeMethod) {
    LoggerHelper.d("BDAlliance", "on BaseProvider.event");
    AllianceSupport.getSupport().initContext(getContext());

    // Consumed before the uri and digest checks, so a rejected call still uses up the flag.
    boolean isFirstProcess = sIsFirstProcess.getAndSet(false);

    if (uri == null) {
      LoggerHelper.e("BDAlliance", "smp provider event uri is null");
      return;
    }
    //尝试去监测一下md5
    String md5 = null;
    String initiativeSdkVersionName = "";
    String initiativeSdkVersionCode = "";

    try {
      md5 = uri.getQueryParameter("md5");

      if (md5 == null || !md5.equals(DigestUtils.md5Hex("com.bytedance.push.alliance"))) {
        LoggerHelper.e("BDAlliance", "smp provider event md5 check not pass");
        return;
      }

      PassData passData = new PassData(uri);
      String isFromMainProcess = uri.getQueryParameter("is_from_main_process");
      String mainProviderOnCreateTimestamp = uri.getQueryParameter("main_provider_on_create_timestamp");
      String mainProviderQueryTimestamp = uri.getQueryParameter("main_provider_query_timestamp");
      String mainProviderGetTypeTimestamp = uri.getQueryParameter("main_provider_get_type_timestamp");

      //发起拉活的包名、拉活的组件名、拉活的方式
      WakeUpLog wakeUpLog = new WakeUpLog();
      wakeUpLog.wakeMethod = wakeMethod;
      wakeUpLog.componentName = getClass().getName();
      try {
        wakeUpLog.packageName = uri.getQueryParameter("source_app_package");
        wakeUpLog.partnerName = uri.getQueryParameter("source_app_name");
        wakeUpLog.sessionId = passData.sessionId;
      } catch (Throwable e) {
        LoggerHelper.e("BDAlliance", "smp provider event error", e);
      }

      JSONObject extraJson = new JSONObject();
      try {
        extraJson.put("extra_on_create_timestamp", mOnCreateTimestamp);
        extraJson.put("extra_query_timestamp", mQueryTimestamp);
        extraJson.put("extra_get_type_timestamp", mGetTypeTimestamp);
        // A missing or empty is_from_main_process is reported as "0".
        if (!TextUtils.isEmpty(isFromMainProcess)) {
          extraJson.put("is_from_main_process", isFromMainProcess);
        } else {
          extraJson.put("is_from_main_process", "0");
        }
        //对方拉活SDK版本号
        extraJson.put("initiative_alliance_sdk_version_name", initiativeSdkVersionName);
        extraJson.put("initiative_alliance_sdk_version_code", initiativeSdkVersionCode);
        // Main-provider timestamps are copied only when present, as the strings received.
        if (!TextUtils.isEmpty(mainProviderOnCreateTimestamp)) {
          extraJson.put("main_provider_on_create_timestamp", mainProviderOnCreateTimestamp);
        }
        if (!TextUtils.isEmpty(mainProviderQueryTimestamp)) {
          extraJson.put("main_provider_query_timestamp", mainProviderQueryTimestamp);
        }
        if (!TextUtils.isEmpty(mainProviderGetTypeTimestamp)) {
          extraJson.put("main_provider_get_type_timestamp", mainProviderGetTypeTimestamp);
        }
      } catch (Throwable e) {
        LoggerHelper.e("BDAlliance", "smp provider event get extra error", e);
      }

      AllianceSupport.getSupport().getWakeUpService().onWakedUp(getContext(), passData,
          wakeUpLog, isFirstProcess, extraJson, WakeupComponentType.PROVIDER);
    } catch (Throwable e) {
      LoggerHelper.e("BDAlliance", "smp provider event check md5 error", e);
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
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
    LoggerHelper.d("BDAlliance", "on BaseProvider.onCreate");
    AllianceSupport.getSupport().initContext(getContext());
    // Unlike the main-process provider, every instance records its own creation time.
    mOnCreateTimestamp = ToolUtils.currentTimeMillis();
    //当前合作方所属进程是否为当前应用所有的宿主进程
    if (!sIsOnCreated) {
      // Utils decides whether this is the smp first process, and the result becomes the one-shot
      // flag for this process.
      sIsFirstProcess = new AtomicBoolean(Utils.isSmpFirstProcess(getContext()));
      sIsOnCreated = true;
    }
    return true;
  }
}
