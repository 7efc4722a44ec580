/*
 * Carries the new network type under the network-change event type.
 */
package com.ss.android.videoshop.event;

import com.bytedance.common.utility.NetworkUtils;

public class NetworkChangeEvent extends CommonLayerEvent {

    /**
     * A public field, so it can be reassigned after construction, and getNetworkType returns its
     * current value.
     */
    public NetworkUtils.NetworkType networkType;

    public NetworkChangeEvent(NetworkUtils.NetworkType networkType) {
        super(VIDEO_LAYER_EVENT_NETWORK_CHANGE);
        this.networkType = networkType;
    }

    public NetworkUtils.NetworkType getNetworkType() {
        return networkType;
    }

}
