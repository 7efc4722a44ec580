package com.zaltatro.cast.common.source;

import com.zaltatro.cast.common.bean.SinkDeviceInfo;

/**
 * Device info of a connected sink.
 */
public interface ISinkDeviceInfoListener {
    void onSuccess(SinkDeviceInfo info);

    void onError(ServiceInfo serviceInfo, int code, String message);
}
