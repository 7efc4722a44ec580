// Stand-in for the xbridge SDK's host-context hook: app identity the host hands to bridge methods.
package com.bytedance.ies.xbridge.base.runtime.depend;

import android.app.Application;
import android.content.Context;

public interface IHostContextDepend {
    int getAppId();

    String getChannel();

    String getDeviceId();

    Application getApplication();

    default Context getApplicationContext() {
        return getApplication();
    }
}
