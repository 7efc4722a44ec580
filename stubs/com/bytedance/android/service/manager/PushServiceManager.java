// Stand-in for the push SDK's service registry: the host registers the push, red-badge and partner-app services the pull SDK calls.
package com.bytedance.android.service.manager;

import com.bytedance.android.service.manager.alive.AliveMonitorService;
import com.bytedance.android.service.manager.alliance.IAllianceService;
import com.bytedance.android.service.manager.pull.IPullExternalService;
import com.bytedance.android.service.manager.push.trace.PushTraceExternalService;
import com.bytedance.android.service.manager.push.IPushExternalService;
import com.bytedance.android.service.manager.redbadge.IRedBadgeExternalService;

public class PushServiceManager {
    private static final PushServiceManager INSTANCE = new PushServiceManager();
    private volatile IPushExternalService mPushExternalService;
    private volatile IRedBadgeExternalService mRedBadgeExternalService;
    private volatile IAllianceService mAllianceService;
    private volatile IPullExternalService mPullExternalService;
    private final PushTraceExternalService mPushTraceExternalService = new PushTraceExternalService();
    private final AliveMonitorService mAliveMonitorService = new AliveMonitorService();

    public static PushServiceManager get() {
        return INSTANCE;
    }

    public IPushExternalService getPushExternalService() {
        return mPushExternalService;
    }

    public void setPushExternalService(IPushExternalService service) {
        mPushExternalService = service;
    }

    public IRedBadgeExternalService getIRedBadgeExternalService() {
        return mRedBadgeExternalService;
    }

    public void setIRedBadgeExternalService(IRedBadgeExternalService service) {
        mRedBadgeExternalService = service;
    }

    public IAllianceService getIAllianceService() {
        return mAllianceService;
    }

    public void setIAllianceService(IAllianceService service) {
        mAllianceService = service;
    }

    public IPullExternalService getPullExternalService() {
        return mPullExternalService;
    }

    public void setPullExternalService(IPullExternalService service) {
        mPullExternalService = service;
    }

    public PushTraceExternalService getPushTraceExternalService() {
        return mPushTraceExternalService;
    }

    public AliveMonitorService getAliveMonitorService() {
        return mAliveMonitorService;
    }
}
