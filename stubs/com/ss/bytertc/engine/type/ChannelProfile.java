// Stand-in for the RTC engine's room profiles.
package com.ss.bytertc.engine.type;

public enum ChannelProfile {
    CHANNEL_PROFILE_GAME
}
