// Stand-in for the RTC engine (not rebuilt): keeps the joined room and hands out message ids; no media flows.
package com.ss.bytertc.engine;

import android.content.Context;

import com.ss.bytertc.engine.data.AudioPropertiesConfig;
import com.ss.bytertc.engine.data.MuteState;
import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;
import com.ss.bytertc.engine.type.MediaStreamType;
import com.ss.bytertc.engine.type.MessageConfig;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RTCEngine {
    private String roomId;
    private String token;
    private UserInfo user;
    private final Set<MediaStreamType> published = EnumSet.allOf(MediaStreamType.class);
    private long nextMessageId = 1;
    private IRTCEngineEventHandler handler;
    private AudioPropertiesConfig audioConfig;
    private boolean destroyed;
    private boolean capturingAudio;
    private final Map<String, MuteState> remoteAudio = new HashMap<>();
    private final Map<String, VideoCanvas> remoteCanvas = new HashMap<>();

    /** An engine for the app id that reports to the handler; null without an app id. */
    public static RTCEngine createEngine(Context context, String appId, IRTCEngineEventHandler handler, org.json.JSONObject params) {
        if (appId == null || appId.isEmpty()) {
            return null;
        }
        RTCEngine engine = new RTCEngine();
        engine.handler = handler;
        return engine;
    }

    /** Leaves the room and drops the handler; a null engine is ignored. */
    public static void destroyEngine(RTCEngine engine) {
        if (engine != null) {
            engine.leaveRoom();
            engine.handler = null;
            engine.destroyed = true;
        }
    }

    public int enableAudioPropertiesReport(AudioPropertiesConfig config) {
        audioConfig = config;
        return 0;
    }

    public IRTCEngineEventHandler getHandler() {
        return handler;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** 0 on success; -1 without a token or room id, -2 when already in a room. */
    public int joinRoom(String token, String roomId, UserInfo userInfo, RTCRoomConfig roomConfig) {
        if (token == null || token.isEmpty() || roomId == null || roomId.isEmpty()) {
            return -1;
        }
        if (this.roomId != null) {
            return -2;
        }
        this.token = token;
        this.roomId = roomId;
        this.user = userInfo;
        return 0;
    }

    public void leaveRoom() {
        roomId = null;
        token = null;
        user = null;
    }

    public void unpublishStream(MediaStreamType type) {
        published.remove(type);
    }

    public void updateToken(String token) {
        if (roomId != null) {
            this.token = token;
        }
    }

    /** The id of the sent message (above 0), or -1 when not in a room. */
    public long sendUserMessage(String userId, String message, MessageConfig config) {
        return roomId == null || userId == null ? -1 : nextMessageId++;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isPublishing(MediaStreamType type) {
        return published.contains(type);
    }

    public void publishStream(MediaStreamType type) {
        published.add(type);
    }

    public void startAudioCapture() {
        capturingAudio = true;
    }

    public void stopAudioCapture() {
        capturingAudio = false;
    }

    public int muteRemoteAudio(String uid, MuteState state) {
        remoteAudio.put(uid, state);
        return 0;
    }

    /** The canvas a remote user's stream is drawn into; no frames arrive here. */
    public int setRemoteVideoCanvas(String uid, StreamIndex index, VideoCanvas canvas) {
        remoteCanvas.put(uid + "/" + index, canvas);
        return 0;
    }
}
