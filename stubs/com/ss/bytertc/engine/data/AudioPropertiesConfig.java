// Stand-in for the RTC engine's audio-report settings (engine not rebuilt): the report interval in ms.
package com.ss.bytertc.engine.data;

public class AudioPropertiesConfig {
    public int interval;

    public AudioPropertiesConfig(int interval) {
        this.interval = interval;
    }
}
