package com.bytedance.alliance.services.interfaze;

import android.content.Context;

import com.bytedance.alliance.settings.AllianceLocalSetting;
import com.bytedance.alliance.settings.AllianceMultiProcessLocalSetting;
import com.bytedance.alliance.settings.AllianceOnlineSettings;

import java.util.Set;

public interface ISettingService {

  AllianceLocalSetting getLocalSettings(Context context);

  AllianceLocalSetting getLocalSettingsOnSmpLocal(Context context);


  AllianceMultiProcessLocalSetting getMultiProcessLocalSettings(Context context);

  AllianceOnlineSettings getOnlineSettings(Context context);

  void addWakeUpAidAndDeviceId(Context context, String aid, String deviceId);

  Context getContext();

  Set<String> getEnableNetReportEventSet(Context context);

  Set<String> getSdkList(Context context);

  void setSdkList(Context context, Set<String> sdkList);

}
