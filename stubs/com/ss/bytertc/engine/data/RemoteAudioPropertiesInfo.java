// Stand-in for the RTC engine's per-user volume report.
package com.ss.bytertc.engine.data;

public class RemoteAudioPropertiesInfo {
}
