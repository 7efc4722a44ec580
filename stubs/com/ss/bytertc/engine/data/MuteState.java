// Stand-in for the RTC engine's mute switch (engine not rebuilt).
package com.ss.bytertc.engine.data;

public enum MuteState {
    MUTE_STATE_OFF,
    MUTE_STATE_ON
}
