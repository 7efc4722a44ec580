package com.zaltatro.cast.common.source;

/**
 * The source's device list, told of devices that went away or gained BDLink info.
 */
public interface IClient {
    void onDeviceOffline(ServiceInfo serviceInfo);

    void onAppendBDLinkInfoSuccess(ServiceInfo serviceInfo);
}
