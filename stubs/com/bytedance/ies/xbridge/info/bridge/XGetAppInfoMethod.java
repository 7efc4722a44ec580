// Stand-in for the xbridge SDK's x.getAppInfo: answers the host app's and the device's identity.
package com.bytedance.ies.xbridge.info.bridge;

import android.os.Build;

import com.bytedance.applog.AppLog;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.ies.xbridge.info.model.XGetAppInfoMethodResultModel;
import com.bytedance.mpaas.app.AppInfo;

import java.util.Locale;
import java.util.Map;

public class XGetAppInfoMethod extends XCoreBridgeMethod {
    @Override
    public String getName() {
        return "x.getAppInfo";
    }

    @Override
    public void handle(XReadableMap params, XBridgeMethod.Callback callback, XBridgePlatformType type) {
        XGetAppInfoMethodResultModel result = new XGetAppInfoMethodResultModel();
        AppInfo app = AppInfo.getInstatnce();
        result.setAppID(AppLog.getAid());
        result.setInstallID(AppLog.getIid());
        result.setDeviceID(AppLog.getDid());
        result.setAppName(app.getAppName());
        result.setAppVersion(app.getVersionName());
        result.setChannel(app.getChannel());
        result.setLanguage(Locale.getDefault().getLanguage());
        result.setFullLanguage(Locale.getDefault().toLanguageTag());
        result.setOsVersion(Build.VERSION.RELEASE);
        result.setDevicePlatform("android");
        result.setDeviceModel(Build.MODEL);
        Map<String, Object> map = XGetAppInfoMethodResultModel.convert(result);
        if (map == null) {
            onFailure(callback, -5, "", null);
        } else {
            onSuccess(callback, (Map) map, "");
        }
    }
}
