// Stand-in for the long-connection (frontier) SDK: a change of the channel's connection state.
package com.bytedance.common.wschannel.event;

public class ConnectEvent {
    public final int channelId;
    public final boolean connected;

    public ConnectEvent(int channelId, boolean connected) {
        this.channelId = channelId;
        this.connected = connected;
    }
}
