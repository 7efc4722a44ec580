// Stand-in for the push SDK's common configuration: the host application, its ids and versions, the push
// server host, the event sender and its debug and A/B settings.
package com.bytedance.common.model;

import android.app.Application;

import com.bytedance.common.push.interfaze.AbProvider;
import com.bytedance.common.push.interfaze.IPushCommonConfiguration;
import com.bytedance.common.push.interfaze.IPushCommonEventSender;

public class PushCommonConfiguration {
    public Application mApplication;
    public boolean mIsDebugMode;
    public AbProvider mAbProvider;
    public String mHost;
    public String mAid;
    public String mAppName;
    public String mChannel;
    public String mVersionCode;
    public String mUpdateVersionCode;
    public IPushCommonEventSender mIPushCommonEventSender;
    public IPushCommonConfiguration mIPushCommonConfiguration;
    public boolean mEnableRealTimeReportEvent;
}
