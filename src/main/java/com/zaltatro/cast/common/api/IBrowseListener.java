package com.zaltatro.cast.common.api;

import com.zaltatro.cast.common.source.ServiceInfo;
import java.util.List;

/**
 * Devices found by a source's browse.
 */
public interface IBrowseListener {
    void onBrowse(int code, List<ServiceInfo> serviceInfos);

    void onError(int code, String message);

    void onBrowseInvalidDevice(int code, List<ServiceInfo> devices);
}
