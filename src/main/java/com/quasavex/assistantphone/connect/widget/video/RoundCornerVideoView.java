/*
 * Draws video through a MeshRenderer on an OpenGL ES 2 surface placed on top of the window, with
 * the EGL config picked by a MeshConfigChooser. The MediaPlayer is held in a field and passed to
 * the renderer twice: directly by setMediaPlayer on the caller's thread, and again on the GL
 * thread each time onResume runs. Corner radius changes are stored on the renderer, and applied at
 * once only after the renderer has a view width above 1.
 */
package com.quasavex.assistantphone.connect.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.ad.render.mesh.MeshConfigChooser;
import app.ad.render.mesh.MeshRenderer;

public class RoundCornerVideoView extends GLSurfaceView {
    public MeshConfigChooser eglConfigChooser;
    public MeshRenderer renderer;
    public MediaPlayer mediaPlayer = null;

    public RoundCornerVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        MeshRenderer videoRenderer = new MeshRenderer(this);
        // GLSurfaceView needs the client version and the config chooser set before setRenderer,
        // which starts the GL thread; calling either after setRenderer throws an
        // IllegalStateException.
        setEGLContextClientVersion(2);
        setZOrderOnTop(true);
        MeshConfigChooser eglConfigChooser = new MeshConfigChooser();
        this.eglConfigChooser = eglConfigChooser;
        setEGLConfigChooser(eglConfigChooser);
        getHolder().setFormat(1);
        MeshConfigChooser eglConfigChooser2 = this.eglConfigChooser;
        if (eglConfigChooser2 != null) {
            // The renderer takes its roundCornerMode from the chooser before setRenderer hands it
            // to the GL thread.
            videoRenderer.roundCornerMode = eglConfigChooser2.roundCornerMode;
        }
        this.renderer = videoRenderer;
        setRenderer(videoRenderer);
        setRenderMode(0);
    }

    @Override
    public void onResume() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                RoundCornerVideoView.this.renderer.setMediaPlayer(RoundCornerVideoView.this.mediaPlayer);
            }
        });
        super.onResume();
    }

    /**
     * The same radius goes to all four corners; while viewSize.x is 0 or 1, only the stored radii
     * change.
     */
    public void setCornerRadius(float f) {
        this.renderer.cornerRadii.set(f, f, f, f);
        if (this.renderer.viewSize.x > 1) {
            this.renderer.updateCorners();
        }
    }

    public void setMediaPlayer(@Nullable MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        MeshRenderer videoRenderer = this.renderer;
        if (videoRenderer != null) {
            videoRenderer.setMediaPlayer(mediaPlayer);
        }
    }
}
