package com.zaltatro.cast.common.api;

import com.zaltatro.cast.common.sink.ServiceInfo;

/**
 * One protocol server of a sink (BDLink, ByteLink, DLNA).
 */
public interface ICastSink {
    ServiceInfo getServiceInfo();

    void upDateServerName(String name);

    void startSsdpServer(String serviceName);

    void stopSsdpServer();
}
