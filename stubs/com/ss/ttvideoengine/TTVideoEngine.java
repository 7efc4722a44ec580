// Stand-in for the video engine: plays a URL or local file with the platform MediaPlayer and reports prepare, first frame, state changes, completion and errors to its listener.
package com.ss.ttvideoengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;

import com.ss.texturerender.VideoSurface;
import com.ss.ttvideoengine.utils.Error;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;
    public static final int LOAD_STATE_UNKNOWN = 0;
    public static final int LOAD_STATE_PLAYABLE = 1;
    public static final int LOAD_STATE_STALLED = 2;
    public static final int PLAYER_TYPE_OWN = 0;
    public static final int PLAYER_TYPE_OS = 2;

    /** What the engine reports while it plays. */
    public interface Listener {
        void onPrepared(TTVideoEngine engine);

        void onRenderStart(TTVideoEngine engine);

        void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

        void onLoadStateChanged(TTVideoEngine engine, int loadState);

        void onCompletion(TTVideoEngine engine);

        void onError(Error error);
    }

    private final Context mContext;
    private final int mPlayerType;
    private MediaPlayer mPlayer;
    private Listener mListener;
    private String mUrl;
    private FileDescriptor mFileDescriptor;
    private long mFdOffset;
    private long mFdLength;
    private Surface mSurface;
    private boolean mLooping;
    private boolean mMute;
    private float mVolume = 1f;
    private int mStartTime;
    private boolean mPrepared;
    private boolean mPreparing;
    private boolean mShouldPlay;
    private boolean mStarted;
    private boolean mRenderStarted;
    private int mPlaybackState = PLAYBACK_STATE_STOPPED;
    private int mLoadState = LOAD_STATE_UNKNOWN;
    private int mWatchedDuration;
    private com.ss.ttm.player.PlaybackParams mPlaybackParams;

    private VideoSurface mTextureSurface;

    public TTVideoEngine(Context context, int playerType, Map params) {
        mContext = context;
        mPlayerType = playerType;
    }

    public TTVideoEngine(Context context, int playerType) {
        this(context, playerType, null);
    }

    /** An effect bundle with use_effect 1 (the panorama effect) makes the engine render through a texture surface. */
    public void setEffect(Bundle effect) {
        if (effect.getInt("use_effect") == 1 && mTextureSurface == null) {
            mTextureSurface = new VideoSurface();
        }
    }

    public VideoSurface getTextureSurface() {
        return mTextureSurface;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setDirectURL(String url) {
        resetSource();
        mUrl = url;
    }

    public void setLocalURL(String path) {
        resetSource();
        mUrl = path;
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) {
        resetSource();
        mFileDescriptor = fd;
        mFdOffset = offset;
        mFdLength = length;
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setIsMute(boolean mute) {
        mMute = mute;
        applyVolume();
    }

    public void setVolume(float left, float right) {
        mVolume = Math.max(left, right);
        applyVolume();
    }

    public float getVolume() {
        return mMute ? 0f : mVolume;
    }

    public float getMaxVolume() {
        return 1f;
    }

    public void setStartTime(int startTimeMs) {
        mStartTime = startTimeMs;
    }

    public void setPlaybackParams(com.ss.ttm.player.PlaybackParams params) {
        mPlaybackParams = params;
    }

    public com.ss.ttm.player.PlaybackParams getPlaybackParams() {
        return mPlaybackParams;
    }

    /** Starts playback, preparing the source first when needed. */
    public void play() {
        mShouldPlay = true;
        if (mPrepared) {
            start();
            return;
        }
        if (mPreparing) {
            return;
        }
        if (mUrl == null && mFileDescriptor == null) {
            fail(-1, "no source to play");
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            if (mFileDescriptor != null) {
                player.setDataSource(mFileDescriptor, mFdOffset, mFdLength);
            } else {
                player.setDataSource(mUrl);
            }
        } catch (IOException | RuntimeException e) {
            fail(-2, "cannot open " + (mUrl != null ? mUrl : "file") + ": " + e.getMessage());
            return;
        }
        player.setLooping(mLooping);
        if (mSurface != null) {
            player.setSurface(mSurface);
        }
        player.setOnPreparedListener(mp -> {
            mPreparing = false;
            mPrepared = true;
            setLoadState(LOAD_STATE_PLAYABLE);
            applyVolume();
            if (mListener != null) {
                mListener.onPrepared(this);
            }
            if (mStartTime > 0) {
                mp.seekTo(mStartTime);
            }
            if (mShouldPlay) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            mWatchedDuration += mp.getDuration();
            if (!mLooping) {
                mShouldPlay = false;
                setPlaybackState(PLAYBACK_STATE_STOPPED);
            }
            if (mListener != null) {
                mListener.onCompletion(this);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(what, "player error " + what + "/" + extra);
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setLoadState(LOAD_STATE_STALLED);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setLoadState(LOAD_STATE_PLAYABLE);
            }
            return false;
        });
        mPreparing = true;
        player.prepareAsync();
    }

    public void pause() {
        mShouldPlay = false;
        if (mPlayer != null && mPrepared && mPlaybackState == PLAYBACK_STATE_PLAYING) {
            mPlayer.pause();
            setPlaybackState(PLAYBACK_STATE_PAUSED);
        }
    }

    public void seekTo(int positionMs, SeekCompletionListener listener) {
        if (mPlayer == null || !mPrepared) {
            if (listener != null) {
                listener.onCompletion(false);
            }
            return;
        }
        mPlayer.setOnSeekCompleteListener(mp -> {
            if (listener != null) {
                listener.onCompletion(true);
            }
        });
        mPlayer.seekTo(positionMs);
    }

    /** Told when a seek is done. */
    public interface SeekCompletionListener {
        void onCompletion(boolean success);
    }

    public void stop() {
        mShouldPlay = false;
        if (mPlayer != null && mPrepared) {
            mPlayer.stop();
            mPrepared = false;
        }
        mStarted = false;
        setPlaybackState(PLAYBACK_STATE_STOPPED);
    }

    public void release() {
        mShouldPlay = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mPreparing = false;
        mStarted = false;
        mRenderStarted = false;
        mPlaybackState = PLAYBACK_STATE_STOPPED;
        mLoadState = LOAD_STATE_UNKNOWN;
    }

    public int getPlaybackState() {
        return mPlaybackState;
    }

    public int getLoadState() {
        return mLoadState;
    }

    public boolean isShouldPlay() {
        return mShouldPlay;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public boolean isSystemPlayer() {
        return mPlayerType == PLAYER_TYPE_OS;
    }

    public boolean isDashSource() {
        return mUrl != null && mUrl.endsWith(".mpd");
    }

    public boolean isplaybackUsedSR() {
        return false;
    }

    public int getDuration() {
        return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
    }

    public int getCurrentPlaybackTime() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public int getCurrentPlaybackTimeAsync() {
        return getCurrentPlaybackTime();
    }

    public int getWatchedDuration() {
        return mWatchedDuration + getCurrentPlaybackTime();
    }

    public String getCurrentQualityDesc() {
        return null;
    }

    public Resolution getCurrentResolution() {
        return Resolution.Standard;
    }

    public String[] supportedQualityInfos() {
        return new String[0];
    }

    public int getIntOption(int key) {
        return 0;
    }

    public long getLongOption(int key) {
        return 0L;
    }

    /** The engine renders to a surface; it keeps no frame copy. */
    public Bitmap saveFrame() {
        return null;
    }

    private void start() {
        mPlayer.start();
        mStarted = true;
        setPlaybackState(PLAYBACK_STATE_PLAYING);
        if (!mRenderStarted) {
            mRenderStarted = true;
            if (mListener != null) {
                mListener.onRenderStart(this);
            }
        }
    }

    private void resetSource() {
        mUrl = null;
        mFileDescriptor = null;
    }

    private void applyVolume() {
        if (mPlayer != null) {
            float volume = getVolume();
            mPlayer.setVolume(volume, volume);
        }
    }

    private void setPlaybackState(int state) {
        if (mPlaybackState != state) {
            mPlaybackState = state;
            if (mListener != null) {
                mListener.onPlaybackStateChanged(this, state);
            }
        }
    }

    private void setLoadState(int state) {
        if (mLoadState != state) {
            mLoadState = state;
            if (mListener != null) {
                mListener.onLoadStateChanged(this, state);
            }
        }
    }

    private void fail(int code, String description) {
        mPreparing = false;
        mPrepared = false;
        mShouldPlay = false;
        mPlaybackState = PLAYBACK_STATE_ERROR;
        if (mListener != null) {
            mListener.onError(new Error(code, description));
        }
    }
}
