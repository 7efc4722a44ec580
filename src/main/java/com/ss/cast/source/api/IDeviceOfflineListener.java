/*
 * Callback told which service, given as its ServiceInfo, has gone offline.
 */
package com.ss.cast.source.api;

import com.zaltatro.cast.common.source.ServiceInfo;

public interface IDeviceOfflineListener {
    /**
     * 设备离线
     */
    void onServiceOffline(ServiceInfo serviceInfo);
}
