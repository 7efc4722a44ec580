package com.zaltatro.cast.common.api;

import com.zaltatro.cast.common.bean.DeviceInfo;

/**
 * Outcome of asking a sink for its device info.
 */
public interface IGetDeviceInfoListener {
    void onSuccess(DeviceInfo deviceInfo);

    void onFail(int code, String message);
}
