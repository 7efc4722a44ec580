// Stand-in for the RTC engine's audio device kinds.
package com.ss.bytertc.engine.type;

public enum AudioDeviceType {
    AUDIO_DEVICE_TYPE_UNKNOWN
}
