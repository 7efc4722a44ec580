// Stand-in for the video-editing SDK's editor/player (the native engine is not here): keeps the clip, a playback clock, seeking and per-track volume; it draws nothing.
package com.ss.android.vesdk;

import android.os.SystemClock;
import android.view.SurfaceView;

import com.ss.android.vesdk.filterparam.VEBaseFilterParam;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import java.util.HashMap;
import java.util.Map;

public class VEEditor {
    public enum VEState { IDLE, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED }

    public enum SEEK_MODE {
        EDITOR_SEEK_FLAG_OnGoing, EDITOR_SEEK_FLAG_LastSeek, EDITOR_REFRESH_MODE_FOECE;

        public int getValue() {
            return ordinal();
        }
    }

    public enum VIDEO_RATIO { VIDEO_OUT_RATIO_ORIGINAL, VIDEO_OUT_RATIO_16_9, VIDEO_OUT_RATIO_9_16, VIDEO_OUT_RATIO_1_1 }

    public enum VIDEO_GRAVITY { CENTER_IN_PARENT, TOP, BOTTOM }

    public enum VIDEO_SCALETYPE { CENTER, FIT_CENTER, CENTER_CROP }

    private static int sMaxImageBufferCount;
    private static int sOptConfig;
    private static boolean sEffectTransition;
    private static boolean sEffectCanvas;
    private static boolean sHighSpeed;

    private final String workspace;
    private final SurfaceView surfaceView;
    private final Map<Integer, Float> volumes = new HashMap<>();
    private VEEditorSettings settings;
    private VEState state = VEState.IDLE;
    private int width;
    private int height;
    private int duration;
    private int position;
    private long startedAt;
    private boolean loop;
    private boolean destroyVersion = true;
    private boolean effectAmazing;
    private int nextTrackId;
    private final Map<Integer, VEBaseFilterParam> filters = new HashMap<>();
    private int nextFilterId;

    public VEEditor(String workspace, SurfaceView surfaceView) {
        this.workspace = workspace;
        this.surfaceView = surfaceView;
    }

    public static void setMaxImageBufferCount(int count) {
        sMaxImageBufferCount = count;
    }

    public static void setOptConfig(int config) {
        sOptConfig = config;
    }

    public static void setEnableEffectTransition(boolean enable) {
        sEffectTransition = enable;
    }

    public static void setEnableEffectCanvas(boolean enable) {
        sEffectCanvas = enable;
    }

    public static void enableHighSpeed(boolean enable) {
        sHighSpeed = enable;
    }

    public void setDestroyVersion(boolean destroyVersion) {
        this.destroyVersion = destroyVersion;
    }

    public void enableEffectAmazing(boolean enable) {
        this.effectAmazing = enable;
    }

    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Loads the clips; gives the video track's id, or -1 when there is no clip. */
    public int initWithCanvas(VEEditorSettings settings) {
        if (settings.videoFilePaths.length == 0) {
            return -1;
        }
        this.settings = settings;
        int total = 0;
        for (int i = 0; i < settings.videoFilePaths.length; i++) {
            int in = i < settings.vTrimIn.length ? settings.vTrimIn[i] : 0;
            int out = i < settings.vTrimOut.length ? settings.vTrimOut[i] : in;
            total += Math.max(0, out - in);
        }
        duration = total;
        position = 0;
        state = VEState.IDLE;
        int trackId = nextTrackId++;
        volumes.put(trackId, 1f);
        return trackId;
    }

    public int prepare() {
        if (settings == null) {
            return -1;
        }
        position = currentPosition();
        state = VEState.PREPARED;
        return 0;
    }

    public int play() {
        if (settings == null) {
            return -1;
        }
        position = currentPosition();
        if (!loop && position >= duration) {
            position = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        state = VEState.STARTED;
        return 0;
    }

    public int pause() {
        if (state == VEState.STARTED) {
            position = currentPosition();
            state = VEState.PAUSED;
        }
        return 0;
    }

    public int stop() {
        position = currentPosition();
        state = VEState.STOPPED;
        return 0;
    }

    public int seek(int position, SEEK_MODE mode) {
        if (settings == null) {
            return -1;
        }
        this.position = Math.max(0, Math.min(position, duration));
        startedAt = SystemClock.uptimeMillis();
        return 0;
    }

    public void setLoopPlay(boolean loop) {
        this.loop = loop;
    }

    public int getCurPosition() {
        return currentPosition();
    }

    public int getDuration() {
        return duration;
    }

    public VEState getState() {
        if (state == VEState.STARTED && !loop && currentPosition() >= duration) {
            return VEState.COMPLETED;
        }
        return state;
    }

    public boolean setVolume(int trackId, int trackType, float volume) {
        if (!volumes.containsKey(trackId)) {
            return false;
        }
        volumes.put(trackId, volume);
        return true;
    }

    public float getVolume(int trackId, int trackType, int index) {
        Float volume = volumes.get(trackId);
        return volume == null ? 1f : volume;
    }

    public void releaseEngine() {
        state = VEState.STOPPED;
    }

    public void releaseResource() {
        settings = null;
        volumes.clear();
    }

    public void destroy() {
        state = VEState.IDLE;
        duration = 0;
        position = 0;
    }

    /** Adds a clip over the timeline; gives its track id. */
    public int addExternalVideoTrack(String path, int trimIn, int trimOut, int seqIn, int seqOut, int layer) {
        int trackId = nextTrackId++;
        volumes.put(trackId, 1f);
        return trackId;
    }

    public void deleteExternalVideoTrack(int trackId) {
        volumes.remove(trackId);
    }

    public int addTrackFilter(int trackType, int trackIndex, VEBaseFilterParam param) {
        int filterIndex = nextFilterId++;
        filters.put(filterIndex, param);
        return filterIndex;
    }

    public int updateTrackFilterParam(int filterIndex, VEBaseFilterParam param) {
        if (!filters.containsKey(filterIndex)) {
            return -1;
        }
        filters.put(filterIndex, param);
        return 0;
    }

    public void deleteFilters(int[] filterIndexes) {
        for (int filterIndex : filterIndexes) {
            filters.remove(filterIndex);
        }
    }

    public int refreshCurrentFrameWithMode(int mode) {
        return settings == null ? -1 : 0;
    }

    public VESize getVideoResolution() {
        return new VESize(width, height);
    }

    /** Nothing is re-encoded here: the main clip is copied to the output, then progress and done are reported. */
    public boolean compile(String outputPath, String wavPath, VEVideoEncodeSettings videoSettings,
                           VEAudioEncodeSettings audioSettings, VEListener.VEEditorCompileListener listener) {
        if (settings == null) {
            return false;
        }
        try {
            File output = new File(outputPath);
            output.getParentFile().mkdirs();
            Files.copy(new File(settings.videoFilePaths[0]).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            listener.onCompileError(-1, 0, 0f, e.getMessage());
            return false;
        }
        listener.onCompileProgress(1f);
        listener.onCompileDone();
        return true;
    }

    private int currentPosition() {
        if (state != VEState.STARTED || duration <= 0) {
            return position;
        }
        long played = position + (SystemClock.uptimeMillis() - startedAt);
        if (loop) {
            return (int) (played % duration);
        }
        return (int) Math.min(played, duration);
    }
}
