// Stand-in for the RTC engine's room settings: the channel profile and what is published and subscribed automatically.
package com.ss.bytertc.engine;

import com.ss.bytertc.engine.type.ChannelProfile;

public class RTCRoomConfig {
    public final ChannelProfile profile;
    public final boolean isAutoPublish;
    public final boolean isAutoSubscribeAudio;
    public final boolean isAutoSubscribeVideo;

    public RTCRoomConfig(ChannelProfile profile, boolean isAutoPublish, boolean isAutoSubscribeAudio, boolean isAutoSubscribeVideo) {
        this.profile = profile;
        this.isAutoPublish = isAutoPublish;
        this.isAutoSubscribeAudio = isAutoSubscribeAudio;
        this.isAutoSubscribeVideo = isAutoSubscribeVideo;
    }
}
