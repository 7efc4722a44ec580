// Stand-in for the video engine's event logger: features recorded with a playback event.
package com.ss.ttvideoengine.log;

public interface IVideoEventLogger {
    void addFeature(String name, int value);
}
