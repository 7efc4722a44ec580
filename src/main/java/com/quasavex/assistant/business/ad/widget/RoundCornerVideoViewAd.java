/*
 * A GLSurfaceView that draws video from a MediaPlayer through MeshRenderer with rounded corners.
 * The constructor sets up a GLES 2 context, the config chooser and an RGB_565 surface, and it
 * renders only on request. setMediaPlayer hands the player to the renderer and attaches a listener
 * that resizes the view to the video's aspect ratio. onResume hands the current player to the
 * renderer again on the GL thread.
 */
package com.quasavex.assistant.business.ad.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ad.render.mesh.MeshConfigChooser;
import app.ad.render.mesh.MeshRenderer;

public class RoundCornerVideoViewAd extends GLSurfaceView {
    public static final int DEFAULT_VALUE;
    public MeshRenderer renderer;
    public MeshConfigChooser configChooser;
    public MediaPlayer mediaPlayer = null;
    public Context context;
    /**
     * Fits landscape video to screen width, and otherwise to screen height, with integer division.
     * For example, a 1080x1920 screen and 1920x1080 video give 1080 wide and 1080*1080/1920 = 607
     * tall. A 720x1280 video gives 1920*720/1280 = 1080 wide and 1920 tall.
     */
    public MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
            Integer screenWidth;
            Integer screenHeight;

            if (mp != null) {
                // Requires the view to have been created with an Activity context, because the
                // cast fails for any other Context.
                screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
                screenHeight = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
                if (videoWidth == 0 || videoHeight == 0) {
                    return;
                }
                // Needs existing layout parameters, so the view must already be in a parent when
                // the size is reported.
                ViewGroup.LayoutParams lp = getLayoutParams();

                if (videoWidth > videoHeight) {
                    lp.width = screenWidth;
                    lp.height = screenWidth * videoHeight / videoWidth;
                } else {
                    // Portrait or square fills the height; a zero videoHeight is skipped above.
                    lp.width = screenHeight * videoWidth / videoHeight;
                    lp.height = screenHeight;
                }

                setLayoutParams(lp);
            }
        }
    };

    static {
        DEFAULT_VALUE = 0;
    }

    public RoundCornerVideoViewAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        MeshRenderer renderer = new MeshRenderer(this);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(configChooser = new MeshConfigChooser());
        getHolder().setFormat(PixelFormat.RGB_565);
        if (configChooser != null) {
            // The chooser's corner mode is copied into the renderer before setRenderer starts the
            // GL thread.
            renderer.roundCornerMode = configChooser.roundCornerMode;
        }
        this.renderer = renderer;
        setRenderer(renderer);
        // Frames are drawn only when a render is requested, not continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onResume() {
        // Runs on the GL thread once it handles queued events, so the renderer gets the current
        // player again after a resume; the event is queued before super.onResume.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.setMediaPlayer(mediaPlayer);
            }
        });
        super.onResume();
    }

    /**
     * Gives all four corners of the renderer's cornerRadii the same radius.
     */
    public void setCornerRadius(float radius) {
        MeshRenderer mr = renderer;
        mr.cornerRadii.left = radius;
        mr.cornerRadii.top = radius;
        mr.cornerRadii.right = radius;
        mr.cornerRadii.bottom = radius;
        // rebuild only once the surface size is known
        if (mr.viewSize.x > 1)
            mr.updateCorners();
    }

    /**
     * Stores the player so that onResume can hand it over again, and passes it to the renderer
     * right away on the calling thread. A null player clears it and attaches no size listener.
     */
    public void setMediaPlayer(@Nullable final MediaPlayer mp) {
        mediaPlayer = mp;
        if (renderer != null) {
            renderer.setMediaPlayer(mp);
        }
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
    }

}
