/*
 * Entry points for app and worker-process start, network detection and readiness, the switch that
 * turns off terminate reporting, and the started-by-alliance flag.
 */
package com.bytedance.alliance.internal;

import android.content.Context;

public interface IAllianceApi {

    void onApplicationStart();

    void onWorkerApplicationStart();

    void startNetworkDetect();

    /**
     * 外围设置禁止结束上报的方法
     */
    void setDisableReportTerminateEvent(boolean disable);

    /**
     * @return 是否禁止结束上报
     */
    boolean disableReportTerminateEvent();

    Boolean isStartedByAlliance(Context context);

    void setIsStartedByAlliance(boolean s);

    void onNetworkReady();
}
