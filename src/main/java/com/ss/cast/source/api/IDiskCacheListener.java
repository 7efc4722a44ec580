/*
 * Callback receiving each ServiceInfo found in the disk cache.
 */
package com.ss.cast.source.api;

import com.zaltatro.cast.common.source.ServiceInfo;

public interface IDiskCacheListener {
    void onDiskCacheFound(ServiceInfo serviceInfo);
}
