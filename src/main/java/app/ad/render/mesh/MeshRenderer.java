package app.ad.render.mesh;

import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the splash ad's video view. The video is a plain stand-in here: the player decodes
 * into a SurfaceTexture on the GL thread and each frame is latched and the view cleared; the corner
 * mesh (cornerRadii over viewSize) is recomputed when the radii or the surface size change.
 */
public class MeshRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    public final GLSurfaceView view;
    public final RectF cornerRadii = new RectF();
    public final PointF viewSize = new PointF();
    public final float[] cornerMesh = new float[8];
    public int roundCornerMode;
    public MediaPlayer mediaPlayer;
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public MeshRenderer(GLSurfaceView view) {
        this.view = view;
    }

    /** Hands the player the renderer's surface once it exists; a null player detaches. */
    public void setMediaPlayer(MediaPlayer player) {
        mediaPlayer = player;
        if (player != null && surface != null) {
            player.setSurface(surface);
        }
    }

    /** Corner radii as fractions of the view: left, top, right, bottom, x then y. */
    public void updateCorners() {
        float w = Math.max(viewSize.x, 1f);
        float h = Math.max(viewSize.y, 1f);
        cornerMesh[0] = cornerRadii.left / w;
        cornerMesh[1] = cornerRadii.left / h;
        cornerMesh[2] = cornerRadii.top / w;
        cornerMesh[3] = cornerRadii.top / h;
        cornerMesh[4] = cornerRadii.right / w;
        cornerMesh[5] = cornerRadii.right / h;
        cornerMesh[6] = cornerRadii.bottom / w;
        cornerMesh[7] = cornerRadii.bottom / h;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        SurfaceTexture oldTexture = surfaceTexture;
        Surface oldSurface = surface;
        surfaceTexture = new SurfaceTexture(textures[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        setMediaPlayer(mediaPlayer);
        if (oldSurface != null) {
            oldSurface.release();
        }
        if (oldTexture != null) {
            oldTexture.release();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        viewSize.set(width, height);
        updateCorners();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        view.requestRender();
    }
}
