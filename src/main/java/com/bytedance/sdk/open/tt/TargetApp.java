/*
 * Decides which apps can serve an SDK call and which activity to launch in them. resolveApps turns
 * an invoke strategy into TargetApp wrappers over registry entries. Each wrapper reports whether
 * an API type is enabled in its config, whether the installed app supports the needed version, and
 * which activity name to target. For the share type, a successful probe for an exported system
 * share activity caches that activity, and getTargetPackageName then prefers it over config and
 * defaults.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.CommonConstants;
import com.bytedance.sdk.open.aweme.utils.AppUtil;
import com.bytedance.sdk.open.aweme.utils.SignatureUtils;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TargetApp {

    public static String authorizeActivitySuffix = ".openauthorize.AwemeAuthorizedActivity";
    public static String shareActivitySuffix = ".share.SystemShareActivity";
    public static String contactsActivitySuffix = ".openshare.ShareToContactsActivity";
    public static String abilityActivitySuffix = ".openability.CommonAbilityActivity";
    public static String cameraActivitySuffix = ".opensdk.OpenCameraActivity";
    private static final String[]SYSTEM_SHARE_ACTIVITIES=new String[]{
        "com.ss.android.ugc.aweme.share.SystemShareActivity",
        "com.ss.android.ugc.aweme.opensdk.share.SystemShareActivity"
    };
    private final AppInfo2 appInfo;
    private final Context context;
    /**
     * Set only by findExportedActivity; it is null until then, and once set it overrides the share
     * activity for this instance.
     */
    private String resolvedActivity=null;



    public TargetApp(Context context, AppInfo2 appInfo) {
        this.appInfo = appInfo;
        this.context = context;
    }

    /**
     * Returns an empty list for a null context, and also for a strategy that matches no case
     * below; names absent from the registry come back null from findApp and are skipped in the
     * loop.
     */
    public static ArrayList<TargetApp> resolveApps(Context context, CommonConstants.InvokeStrategy strategy) { if (context == null) {
        return new ArrayList<>();
    } if (strategy == null) {
        strategy = CommonConstants.InvokeStrategy.AUTO;
    }
        AppRegistry registry = AppRegistry.getInstance();
        ArrayList<AppInfo2> appInfoList = new ArrayList<>();
        switch (strategy) {
            case AUTO:
                ArrayList<AppInfo2> all = new ArrayList<>(registry.appList);
                // Sorted on a copy, so the registry's own list keeps its order; lower priority
                // values come first, so priorities 2, 0, 1 become 0, 1, 2.
                Collections.sort(all, new Comparator<AppInfo2>() {
                    @Override
                    public int compare(AppInfo2 e1, AppInfo2 e2) {
                        return e1.priority - e2.priority;
                    }
                });
                appInfoList.addAll(all);
                break;
            case DOUYIN_ONLY:
                AppInfo2 douyinInfo = AppRegistry.findApp("douyin");
                appInfoList.add(douyinInfo);
                break;
            case LITE_ONLY:
                AppInfo2 liteInfo = AppRegistry.findApp("douyinLite");
                appInfoList.add(liteInfo);
                break;
            case HOTSOON_ONLY:
                AppInfo2 hotsoonInfo = AppRegistry.findApp("dyhts");
                appInfoList.add(hotsoonInfo);
                break;
            case DOUYIN_AND_LITE:
                appInfoList.add(AppRegistry.findApp("douyin"));
                appInfoList.add(AppRegistry.findApp("douyinLite"));
                break;
            case DOUYIN_AND_HOTSOON:
                appInfoList.add(AppRegistry.findApp("douyin"));
                appInfoList.add(AppRegistry.findApp("dyhts"));
                break;
            case LITE_AND_HOTSOON:
                appInfoList.add(AppRegistry.findApp("douyinLite"));
                appInfoList.add(AppRegistry.findApp("dyhts"));
                break;
            case SEARCH_ONLY:
                AppInfo2 searchInfo = AppRegistry.findApp("douyinSearch");
                appInfoList.add(searchInfo);
                break;
            case SELECT_ONLY:
                AppInfo2 selectInfo = AppRegistry.findApp("douyinSelect");
                appInfoList.add(selectInfo);
                break;

        }

        ArrayList<TargetApp> targetAppList = new ArrayList<>();
        for (AppInfo2 info : appInfoList) {
            if (info == null) continue;
            targetAppList.add(new TargetApp(context, info));
        }
        return targetAppList;
    }
    public boolean isAppInstalled() {
        return AppUtil.isAppInstalled(context, appInfo.packageName);
    }

    public String getPackageName() {
        return appInfo.packageName;
    }
    public String getAppName() {
        return appInfo.appName;
    }
    public boolean isApiAvailable(int apiType) {
        // Both the app entry and the API's config entry must have status 1; a missing config
        // counts as unavailable.
        if (appInfo.status != 1) {
            return false;
        }

        AppInfo2.ApiConfig apiInfo = appInfo.getApiConfig(apiType);

        return apiInfo != null && apiInfo.status == 1;
    }
public boolean isApiSupported(int apiType, int version) {
        if (!isApiAvailable(apiType)) {
            return false;
        }
        // getApiConfig is non-null here because isApiAvailable passed; the stricter of the
        // caller's and the config's versions wins, so version 3 with minVersion 5 requires 5.
        int requiredVersion = Math.max(version, appInfo.getApiConfig(apiType).minVersion);

        switch (apiType) {
            case 1:
                // Authorization also requires the installed package to pass the fixed signature
                // check.
                return AppUtil.isAppSupportAPI(context, getPackageName(),
                    getTargetPackageName(apiType),
            requiredVersion) && checkSignature();
            case 2:
                // These share versions are checked in two parts: the share activity against the
                // config minimum, and the authorization activity against the version minus 10000,
                // so 10007 checks version 7.
                if (version == 10003 || version == 10007 || version == 10008) {
                    // Computed before any probe, so it uses the share activity name in effect at
                    // that moment, which may already be a cached probe result.
                    boolean appSupportAPI = AppUtil.isAppSupportAPI(context, getPackageName(),
                        getTargetPackageName(apiType), appInfo.getApiConfig(apiType).minVersion);
                    // The lite app may only expose a system share activity
                    if (version == 10003 && TextUtils.equals(getAppName(), "douyinLite")) {
                        // With a config minimum of 1, the lite app passes on an exported share
                        // activity alone and skips the version check.
                        if (appInfo.getApiConfig(apiType).minVersion == 1) {
                            return findExportedActivity();
                        }
                        return findExportedActivity() && appSupportAPI;
                    }
                    return AppUtil.isAppSupportAPI(context, getPackageName(),
                        getTargetPackageName(1), version - 10000) && appSupportAPI;
                }
                return AppUtil.isAppSupportAPI(context, getPackageName(),
                        getTargetPackageName(apiType),
                        requiredVersion);
            case 3:
            case 4:
            case 5:
                // Contacts, camera and ability types need only the version check; any other type
                // returns false.
                return AppUtil.isAppSupportAPI(context, getPackageName(),
                        getTargetPackageName(apiType),
                        requiredVersion);
        }
        return false;
    }

    /**
     * Returns an activity class name: the probed share activity for type 2 if one is cached, else
     * a non-empty name from config, else the default from getActivityClassName.
     */
    public String getTargetPackageName(int apiType) {
        if (apiType == 2 && !TextUtils.isEmpty(resolvedActivity)) {
            return resolvedActivity;
        }
        AppInfo2.ApiConfig apiInfo = appInfo.getApiConfig(apiType);
        if (apiInfo != null && !TextUtils.isEmpty(apiInfo.activityName)) {
            return apiInfo.activityName;
        }

        return TargetApp.getActivityClassName(apiType);
    }
    /**
     * Builds a default from a fixed package prefix and the type's suffix field; the suffixes are
     * mutable statics read at call time, and unknown types give an empty string.
     */
    public  static String getActivityClassName(int apiType) {
        switch (apiType) {
            case 2:
                return TextHelper.newBuilderWithString("com.ss.android.ugc.aweme")
                        .append(TargetApp.shareActivitySuffix).toString();
            case 1:
                return TextHelper.newBuilderWithString("com.ss.android.ugc.aweme")
                        .append(TargetApp.authorizeActivitySuffix).toString();
            case 3:
                return TextHelper.newBuilderWithString("com.ss.android.ugc.aweme")
                        .append(TargetApp.contactsActivitySuffix).toString();
            case 5:
                return TextHelper.newBuilderWithString("com.ss.android.ugc.aweme")
                        .append(TargetApp.abilityActivitySuffix).toString();
            case 4:
                return TextHelper.newBuilderWithString("com.ss.android.ugc.aweme")
                        .append(TargetApp.cameraActivitySuffix).toString();
        }
        return "";
    }
private boolean findExportedActivity(){
        // The installed check uses this entry's package, while the probe below targets the fixed
        // lite package.
        if(!isAppInstalled()){
        return false;
        }
        for(String active:SYSTEM_SHARE_ACTIVITIES){
            Intent intent = new Intent();
            TextHelper.setComponentName("com.ss.android.ugc.aweme.lite",active,intent);
            // resolveActivityInfo returns null when nothing matches; a match that is not exported
            // is also rejected, and the next candidate in SYSTEM_SHARE_ACTIVITIES is tried.
            ActivityInfo info=intent.resolveActivityInfo(context.getPackageManager(),PackageManager.MATCH_DEFAULT_ONLY);
            if(info!=null&&info.exported){
                // Cached so that later getTargetPackageName(2) calls launch the activity that was
                // found.
                resolvedActivity=active;
                return true;
            }
        }

        return false;
}
    private String getExpectedSignature()
  {
    return "aea615ab910015038f73c47e45d21466";
  }
      private boolean checkSignature()
  {
    // Compares the installed package's signature with the fixed expected value; only the
    // authorization type uses this check.
    return SignatureUtils.validateSign(context, getPackageName(), getExpectedSignature());
  }

}
