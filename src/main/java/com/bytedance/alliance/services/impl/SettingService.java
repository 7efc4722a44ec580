/*
 * Hands out the SDK's settings objects and wraps a few stored lists. Local, multi-process and
 * online settings come from SettingsManager using the stored context, and most methods that take a
 * non-null context replace it first, so later calls with null reuse the last one. One local
 * variant is instead built directly on its own SharedPreferences store. The rest parse or write
 * comma-separated lists and an aid-to-device-id map kept in local settings, falling back to
 * built-in defaults when nothing is stored.
 */
package com.bytedance.alliance.services.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.alliance.services.interfaze.ISettingService;
import com.bytedance.alliance.settings.AllianceLocalSetting;
import com.bytedance.alliance.settings.AllianceLocalSetting$$SettingImpl;
import com.bytedance.alliance.settings.AllianceMultiProcessLocalSetting;
import com.bytedance.alliance.settings.AllianceOnlineSettings;
import com.bytedance.alliance.utils.Utils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.push.settings.SettingsManager;
import com.bytedance.push.settings.storage.SharedPreferenceStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description 设置服务
 */
public class SettingService implements ISettingService {

  /**
   * Returned by getSdkList when nothing is stored; the same shared instance is handed out each
   * time.
   */
  private static final Set<String> sDefaultCollectSDKInfoPkgSet = new HashSet<>(Arrays.asList(
          "com.ss.android.article.news",
          "com.ss.android.ugc.aweme",
          "com.ss.android.article.video",
          "com.ss.android.ugc.aweme.lite",
          "com.dragon.read",
          "com.lemon.lv",
          "com.ss.android.ugc.live",
          "com.ss.android.article.lite",
          "com.ss.android.auto",
          "com.xs.fm"
  ));
  private Context mContext;

  public SettingService(Context context) {
    mContext = context;
  }

  @Override
  public void addWakeUpAidAndDeviceId(Context context, String aid, String deviceId) {
    if (context != null) {
      mContext = context;
    }
    if(TextUtils.isEmpty(aid) || TextUtils.isEmpty(deviceId)){
      return;
    }

    Map<String, String> aidDidMap = new LinkedHashMap<>();
    // A null context here falls back to the stored mContext inside getLocalSettings.
    Map<String,String> localMap = StringUtils.stringToMap(getLocalSettings(context).getWakeUpAidAndDeviceIds(),aidDidMap);

    if(localMap == null){
      localMap = new LinkedHashMap<>();
    }
    if(!localMap.containsKey(aid)){
      localMap.put(aid, deviceId);
    }

    getLocalSettings(context).setWakeUpAidAndDeviceIds(StringUtils.mapToString(localMap));
  }


  @Override
  public Context getContext() {
    return mContext;
  }

  @Override
  public Set<String> getEnableNetReportEventSet(Context context) {
    if(context != null){
      mContext = context;
    }
    Set<String> enableNetReportEventSet = new HashSet<>();
    String enableEvent = getOnlineSettings(mContext).getEnableNetReportEventSet();
    if (!TextUtils.isEmpty(enableEvent)) {
      List<String> list = Utils.stringDividedByCommaToList(enableEvent);
      if(!list.isEmpty()) {
        enableNetReportEventSet.addAll(list);
      }
    } else {
      enableNetReportEventSet.add("keep_alive_try_success");
      enableNetReportEventSet.add("keep_alive_from");
      enableNetReportEventSet.add("push_show_ug");
      enableNetReportEventSet.add("pull_request");
      enableNetReportEventSet.add("pull_request_result");
      enableNetReportEventSet.add("pull_start");
      enableNetReportEventSet.add("red_badge_show");
      enableNetReportEventSet.add("alliance_receive_message");
    }
    return enableNetReportEventSet;
  }

  @Override
  public AllianceLocalSetting getLocalSettings(Context context) {
    if (context != null) {
      mContext = context;
    }
    return SettingsManager.obtain(mContext, AllianceLocalSetting.class);
  }

  @Override
  public AllianceLocalSetting getLocalSettingsOnSmpLocal(Context context) {
    // Unlike the other getters, this builds a new settings object on each call over the
    // alliance_sp_local preferences and leaves mContext unchanged.
    return new AllianceLocalSetting$$SettingImpl(context, new SharedPreferenceStorage(context, "alliance_sp_local"));
  }

  @Override
  public AllianceMultiProcessLocalSetting getMultiProcessLocalSettings(Context context) {
    if (context != null) {
      mContext = context;
    }
    return SettingsManager.obtain(mContext, AllianceMultiProcessLocalSetting.class);
  }

  @Override
  public AllianceOnlineSettings getOnlineSettings(Context context) {
    if (context != null) {
      mContext = context;
    }
    return SettingsManager.obtain(mContext, AllianceOnlineSettings.class);
  }

  @Override
  public Set<String> getSdkList(Context context) {
    if (context != null) {
      mContext = context;
    }
    Set<String> sdkIntentionClient = new HashSet<>();
    String collectSdk = getLocalSettings(context).getConnectSdkSet();
    if(!TextUtils.isEmpty(collectSdk)){
      List<String> list = Utils.stringDividedByCommaToList(collectSdk);
      if(!list.isEmpty()){
        sdkIntentionClient.addAll(list);
      }
      return sdkIntentionClient;
    }else{
      return sDefaultCollectSDKInfoPkgSet;
    }
  }

  @Override
  public void setSdkList(Context context, Set<String> sdkSet) {
    // Null or empty input is ignored, so once a list is stored, it is only ever replaced by
    // another non-empty one through this method.
    if(sdkSet == null || sdkSet.isEmpty()){
      return;
    }
    String pkgList = Utils.listToStringDivideByComma(new ArrayList<String>(sdkSet));
    getLocalSettings(context).setConnectSdkSet(pkgList);
  }
}
