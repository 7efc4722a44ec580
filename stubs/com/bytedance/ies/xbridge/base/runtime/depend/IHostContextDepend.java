// Stand-in for the xbridge SDK's host-context hook: app identity the host hands to bridge methods.
package com.bytedance.ies.xbridge.base.runtime.depend;

import android.app.Application;
import android.content.Context;
import com.bytedance.ies.xbridge.base.runtime.model.SettingKeyEntry;
import com.bytedance.ies.xbridge.base.runtime.model.SettingValueEntry;
import java.util.List;

public interface IHostContextDepend {
    int getAppId();

    String getChannel();

    String getDeviceId();

    Application getApplication();

    String getAppName();

    String getPackageName();

    String getVersionName();

    long getVersionCode();

    String getUpdateVersion();

    String getLanguage();

    String getFullLanguage();

    List<SettingValueEntry> getSettings(List<SettingKeyEntry> settingKeys);

    boolean isDebuggable();

    boolean isBoeEnable();

    boolean isPPEEnable();

    String getBoeChannel();

    String getPPEChannel();

    String getCurrentTelcomCarrier();

    String getSkinName();

    String getSkinType();

    boolean isTeenMode();

    default Context getApplicationContext() {
        return getApplication();
    }
}
