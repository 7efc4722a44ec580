// Stand-in for the media chooser SDK's video view (the video engine is not rebuilt): a TextureView that plays a Uri or path with the platform MediaPlayer once its surface exists.
package com.bytedance.mediachooser.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface OnStartedListener {
        void onStarted(MediaPlayer mp);
    }

    public interface OnVideoChangeListener {
        void onVideoViewSizeChange(int width, int height);
    }

    private MediaPlayer mPlayer;
    private Surface mSurface;
    private Uri mUri;
    private boolean mPrepared;
    private boolean mPaused;
    private OnStartedListener mOnStartedListener;
    private OnVideoChangeListener mOnVideoChangeListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        openVideo();
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setOnStartedListener(OnStartedListener l) { mOnStartedListener = l; }

    public void setOnVideoChangeListener(OnVideoChangeListener l) { mOnVideoChangeListener = l; }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) { mOnPreparedListener = l; }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) { mOnCompletionListener = l; }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) { mOnErrorListener = l; }

    private void openVideo() {
        if (mUri == null || mSurface == null) {
            return;
        }
        release();
        mPlayer = new MediaPlayer();
        mPlayer.setSurface(mSurface);
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
        });
        mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mOnVideoChangeListener != null) {
                mOnVideoChangeListener.onVideoViewSizeChange(width, height);
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra));
        try {
            mPlayer.setDataSource(getContext(), mUri);
            mPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
            mPaused = false;
            if (mOnStartedListener != null) {
                mOnStartedListener.onStarted(mPlayer);
            }
        }
    }

    public void pause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPaused = true;
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public boolean isPause() {
        return mPaused;
    }

    public boolean isSurfaceValid() {
        return mSurface != null && mSurface.isValid();
    }

    public void seekTo(int msec) {
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public void setVideoVolume(float left, float right) {
        if (mPlayer != null) {
            mPlayer.setVolume(left, right);
        }
    }

    public Bitmap getCurrentBitmap() {
        return getBitmap();
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mPrepared = false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
