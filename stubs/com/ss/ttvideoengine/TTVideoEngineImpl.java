// Stand-in for the video engine (native player not here): its integer options, per scene and key.
package com.ss.ttvideoengine;

import java.util.concurrent.ConcurrentHashMap;

public class TTVideoEngineImpl {
    private final ConcurrentHashMap<Long, Integer> configInts = new ConcurrentHashMap<>();

    public void setConfigInt(int sceneId, int key, int value) {
        configInts.put(((long) sceneId << 32) | (key & 0xffffffffL), value);
    }

    public int getConfigInt(int sceneId, int key) {
        Integer value = configInts.get(((long) sceneId << 32) | (key & 0xffffffffL));
        return value == null ? 0 : value;
    }
}
