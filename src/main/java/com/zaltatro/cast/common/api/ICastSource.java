package com.zaltatro.cast.common.api;

import com.zaltatro.cast.common.bean.DeviceInfo;
import com.zaltatro.cast.common.source.ServiceInfo;

/**
 * One protocol client of a source (BDLink, DLNA). detect returns 0 when the sink answers.
 */
public interface ICastSource {
    int detect(ServiceInfo serviceInfo, int connectTimeoutMillis, int readTimeoutMillis);

    DeviceInfo getSinkDeviceInfo(String ip, int port);

    void getDeviceInfo(ServiceInfo serviceInfo, IGetDeviceInfoListener listener);

    void enableQueryPlayState();

    void disableQueryPlayState();
}
