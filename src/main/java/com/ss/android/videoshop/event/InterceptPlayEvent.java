/*
 * Carries the network type under the intercept-play event type, fixed at construction.
 */
package com.ss.android.videoshop.event;

import com.bytedance.common.utility.NetworkUtils;

public class InterceptPlayEvent extends CommonLayerEvent {

    /**
     * Has no setter, so it keeps the value passed to the constructor.
     */
    private NetworkUtils.NetworkType networkType;

    public InterceptPlayEvent(NetworkUtils.NetworkType networkType) {
        super(VIDEO_LAYER_EVENT_INTERCEPT_PLAY);
        this.networkType = networkType;
    }

    public NetworkUtils.NetworkType getNetworkType() {
        return networkType;
    }

}
