package com.zaltatro.cast.common.sink;

/**
 * Device info of a connected source.
 */
public interface ISourceDeviceInfoListener {
    void onSourceDeviceInfo(ClientInfo clientInfo);
}
