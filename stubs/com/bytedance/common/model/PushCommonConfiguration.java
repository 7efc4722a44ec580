// Stand-in for the push SDK's common configuration: the host application and its debug and A/B settings.
package com.bytedance.common.model;

import android.app.Application;

import com.bytedance.common.push.interfaze.AbProvider;

public class PushCommonConfiguration {
    public Application mApplication;
    public boolean mIsDebugMode;
    public AbProvider mAbProvider;
}
