/*
 * Draws MediaPlayer frames onto a GLSurfaceView through an external texture, shaped as a rectangle
 * whose four corners each get their own radius. onSurfaceCreated builds the shader program, the
 * texture and a SurfaceTexture, then attaches the player. onSurfaceChanged stores the size and
 * rebuilds the mesh, and onDrawFrame latches the newest frame and draws the mesh. frameAvailable
 * is shared with onFrameAvailable under the object's lock. setMediaPlayer and onSurfaceCreated may
 * run in either order; whichever finds both the player and the SurfaceTexture does the attaching.
 */
package app.player.detail.render;

import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.Surface;

import androidx.annotation.NonNull;

import app.util.text.TextHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Objects;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    public final GLSurfaceView glView;
    public FloatBuffer vertexBuffer;
    public float[] meshVertices;
    public ShortBuffer indexBuffer;
    public short[] meshIndices;
    public float[] mvpMatrix;
    /**
     * Texture-coordinate transform. It stays identity until the first latched frame, then takes
     * the SurfaceTexture's matrix on each latched frame.
     */
    public float[] stMatrix;
    public int program;

    public int textureId;
    public SurfaceTexture surfaceTexture;
    public MediaPlayer mediaPlayer;
    public int positionHandle;
    public int textureCoordHandle;
    public int mvpMatrixHandle;
    public int stMatrixHandle;
    /**
     * Set by onFrameAvailable and cleared once onDrawFrame latches the frame. After construction
     * it is only touched while holding this object's lock.
     */
    public boolean frameAvailable;
    public MeshBuilder shape;
    /**
     * updateGeometry reads this as per-corner radii in pixels, not as a rectangle: left is
     * top-left, top is top-right, right is bottom-right and bottom is bottom-left.
     */
    public RectF videoRect;
    /**
     * Drawing area in clip space covering the whole viewport. Its top is 1 and its bottom is -1,
     * so height() is negative.
     */
    public final RectF viewRect;
    /**
     * Surface size in pixels. It starts at 1 x 1 so that radius scaling has a nonzero divisor
     * before onSurfaceChanged runs.
     */
    public final Point viewSize;
    public boolean clearDepth;

    public VideoRenderer(@NonNull GLSurfaceView view) {
        mvpMatrix = new float[16];
        stMatrix = new float[16];
        frameAvailable = false;
        videoRect = new RectF();
        viewSize = new Point();
        clearDepth = false;

        glView = view;
        shape = new MeshBuilder();
        viewRect = new RectF(-1f, 1f, 1f, -1f);
        viewSize.set(1, 1);
        Matrix.setIdentityM(stMatrix, 0);
    }

    /**
     * Throws on a pending GL error flag, reporting the operation label and the numeric code. It is
     * called after each setup and draw step so a failure shows up near its cause.
     */
    public final void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    /**
     * Returns the shader name, or 0 when creation fails or compilation fails; in the second case
     * the shader is deleted first. Callers treat 0 as failure.
     */
    public final int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            final int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    /**
     * If no SurfaceTexture exists yet, this only stores the player; otherwise it hands the player
     * a Surface and prepares it. Only IOException is caught here, while onSurfaceCreated also
     * catches IllegalStateException.
     */
    public void setMediaPlayer(MediaPlayer mp) {
        mediaPlayer = mp;
        if (surfaceTexture != null) {
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            surface.release();
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the mesh from videoRect, viewRect and viewSize: a central rectangle, four edge
     * strips and four corner fans. The points go into shape's fields, and the vertices and indices
     * go into the direct buffers that onDrawFrame reads.
     */
    public final void updateGeometry() {
        MeshBuilder shape = this.shape;
        RectF videoRect = this.videoRect;
        RectF viewRect = this.viewRect;
        Point viewSize = this.viewSize;
        Objects.requireNonNull(shape);
        float left = viewRect.left;
        float right = viewRect.right;
        float bottom = viewRect.bottom;
        float top = viewRect.top;

        // Corner radii, scaled from pixels to view coordinates
        shape.pointM[0] = viewRect.width() * (videoRect.left / viewSize.x);
        // With a 1080 x 1920 surface and videoRect.left of 54, pointM is (2 * 54 / 1080, 54 / 1920
        // * 2), which is (0.1, 0.05625).
        shape.pointM[1] = videoRect.left / viewSize.y * -viewRect.height();
        shape.pointN[0] = viewRect.width() * (videoRect.top / viewSize.x);
        shape.pointN[1] = videoRect.top / viewSize.y * -viewRect.height();
        shape.pointO[0] = viewRect.width() * (videoRect.right / viewSize.x);
        shape.pointO[1] = videoRect.right / viewSize.y * -viewRect.height();
        shape.pointP[0] = viewRect.width() * (videoRect.bottom / viewSize.x);
        shape.pointP[1] = videoRect.bottom / viewSize.y * -viewRect.height();

        shape.pointA[0] = left;
        shape.pointA[1] = top - shape.pointM[1];

        shape.pointB[0] = left;
        shape.pointB[1] = shape.pointP[1] + bottom;

        shape.pointC[0] = shape.pointM[0] + left;
        shape.pointC[1] = top;

        shape.pointD[0] = right - shape.pointN[0];
        shape.pointD[1] = top;

        shape.pointE[0] = right;
        shape.pointE[1] = top - shape.pointN[1];

        shape.pointF[0] = right;
        shape.pointF[1] = shape.pointO[1] + bottom;

        shape.pointG[0] = left + shape.pointP[0];
        shape.pointG[1] = bottom;

        shape.pointH[0] = right - shape.pointO[0];
        shape.pointH[1] = bottom;

        shape.pointI[0] = shape.pointC[0];
        shape.pointI[1] = shape.pointA[1];

        shape.pointJ[0] = shape.pointD[0];
        shape.pointJ[1] = shape.pointE[1];

        shape.pointL[0] = shape.pointG[0];
        shape.pointL[1] = shape.pointB[1];

        shape.pointK[0] = shape.pointH[0];
        shape.pointK[1] = shape.pointF[1];

        // The arrays are sized exactly: 5 quads of 4 vertices plus 4 fans of 8 vertices gives 52
        // vertices, and 5 * 6 + 4 * 18 gives 102 indices.
        float[] vertices = new float[52 * 5];
        short[] indices = new short[17 * 6];
        MeshBuilder.MeshBuffers buffers = new MeshBuilder.MeshBuffers(vertices, indices);

        // This is the central rectangle between the inner corner points. The next four quads are
        // the left, right, top and bottom strips that join it to the edges.
        shape.fillQuad(buffers,
                new float[][]{shape.pointI, shape.pointJ, shape.pointL, shape.pointK}, viewRect,
                0f
        );
        buffers.vertexOffset += 4 * 5;
        buffers.indexOffset += 6;

        shape.fillQuad(buffers,
                new float[][]{shape.pointA, shape.pointI, shape.pointB, shape.pointL}, viewRect,
                0f
        );
        buffers.vertexOffset += 4 * 5;
        buffers.indexOffset += 6;

        shape.fillQuad(buffers,
                new float[][]{shape.pointJ, shape.pointE, shape.pointK, shape.pointF}, viewRect,
                0f
        );
        buffers.vertexOffset += 4 * 5;
        buffers.indexOffset += 6;

        shape.fillQuad(buffers,
                new float[][]{shape.pointC, shape.pointI, shape.pointD, shape.pointJ}, viewRect,
                0f
        );
        buffers.vertexOffset += 4 * 5;
        buffers.indexOffset += 6;

        shape.fillQuad(buffers,
                new float[][]{shape.pointL, shape.pointG, shape.pointK, shape.pointH}, viewRect,
                0f
        );
        buffers.vertexOffset += 4 * 5;
        buffers.indexOffset += 6;

        int numArcPoints = 6;

        // Each fan is centred on an inner corner and sweeps between that corner's two edge points.
        // Here it runs from A at angle pi, where cos moves x back by pointM[0] to the left edge,
        // to C at pi / 2.
        shape.fillArc(buffers, shape.pointI, shape.pointM,
                (float) Math.PI, (float) Math.PI / 2,
                numArcPoints, viewRect, 0f
        );
        // Each fan wrote numArcPoints + 2 vertices and numArcPoints triangles.
        buffers.vertexOffset += (numArcPoints + 2) * 5;
        buffers.indexOffset += (numArcPoints) * 3;

        shape.fillArc(buffers, shape.pointJ, shape.pointN,
                (float) Math.PI / 2, 0,
                numArcPoints, viewRect, 0f
        );
        buffers.vertexOffset += (numArcPoints + 2) * 5;
        buffers.indexOffset += (numArcPoints) * 3;

        shape.fillArc(buffers, shape.pointK, shape.pointO,
                (float) (3 * Math.PI / 2), (float) (2 * Math.PI),
                numArcPoints, viewRect, 0f
        );
        buffers.vertexOffset += (numArcPoints + 2) * 5;
        buffers.indexOffset += (numArcPoints) * 3;

        shape.fillArc(buffers, shape.pointL, shape.pointP,
                (float) Math.PI, (float) (3 * Math.PI / 2),
                numArcPoints, viewRect, 0f
        );

        meshVertices = vertices;
        meshIndices = indices;

        // The mesh size never changes, so the first allocation is reused. clear() resets position
        // and limit so put refills from the start, and position(0) leaves the buffers ready for
        // drawing.
        if (vertexBuffer != null) {
            vertexBuffer.clear();
        } else {
            vertexBuffer = TextHelper.asNativeFloatBuffer(ByteBuffer.allocateDirect(meshVertices.length * 4));
        }
        if (indexBuffer != null) {
            indexBuffer.clear();
        } else {
            indexBuffer = ByteBuffer.allocateDirect(meshIndices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        }
        vertexBuffer.put(meshVertices).position(0);
        indexBuffer.put(meshIndices).position(0);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Latches the frame on the GL thread, as updateTexImage needs, and reads its transform.
        // The lock keeps a concurrent onFrameAvailable from being lost between reading and
        // clearing the flag.
        synchronized (this) {
            if (frameAvailable) {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(stMatrix);
                frameAvailable = false;
            }
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // 0x8000 is GL_COVERAGE_BUFFER_BIT_NV
        GLES20.glClear(clearDepth ? 0x8000 | GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT : GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glUseProgram(program);
        checkGlError("glUseProgram");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        // Each vertex is five floats, 20 bytes. Position reads three floats from float 0, and the
        // texture coordinate reads two from float 3, using the buffer's current position.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
        checkGlError("glVertexAttribPointer maPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        checkGlError("glEnableVertexAttribArray maPositionHandle");

        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
        checkGlError("glVertexAttribPointer maTextureHandle");
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        checkGlError("glEnableVertexAttribArray maTextureHandle");

        // Scaling by 1 keeps the identity matrix, so mesh coordinates pass straight to clip space.
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.scaleM(mvpMatrix, 0, 1.f, 1.f, 1.f);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, stMatrix, 0);

        // Relies on onSurfaceChanged having built meshIndices and the buffers before the first
        // draw.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, meshIndices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        checkGlError("glDrawElements");
        GLES20.glFinish();
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surface) {
        // May run off the GL thread. It only flags the frame and requests a render, leaving
        // updateTexImage to onDrawFrame.
        frameAvailable = true;
        glView.requestRender();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The mesh is rebuilt here because the corner radii are given in pixels.
        GLES20.glViewport(0, 0, width, height);
        viewSize.set(width, height);
        updateGeometry();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        String vertexShader = ""
                + "uniform mat4 uMVPMatrix;\n" + "uniform mat4 uSTMatrix;\n" + "attribute vec4 aPosition;\n" + "attribute vec4 aTextureCoord;\n" + "varying vec2 vTextureCoord;\n" + "void main() {\n" + "  gl_Position = uMVPMatrix * aPosition;\n" + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" + "}\n";

        String fragmentShader = ""
                + "#extension GL_OES_EGL_image_external : require\n" + "precision mediump float;\n" + "varying vec2 vTextureCoord;\n" + "uniform samplerExternalOES sTexture;\n" + "void main() {\n" + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" + "}\n";

        int[] status = new int[1];
        int vs = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        // Each step runs only if the previous one succeeded. Any failure leaves program at 0, and
        // the early return below then skips the handles, the texture and the SurfaceTexture.
        int fs = (vs != 0) ? compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader) : 0;
        program = (fs != 0) ? GLES20.glCreateProgram() : 0;
        if (program != 0) {
            GLES20.glAttachShader(program, vs);
            checkGlError("glAttachShader");
            GLES20.glAttachShader(program, fs);
            checkGlError("glAttachShader");
            GLES20.glLinkProgram(program);
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] != GLES20.GL_TRUE) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        if (program == 0) {
            return;
        }
        // A missing attribute or uniform throws, whereas a compile or link failure only returns.
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        checkGlError("glGetAttribLocation aPosition");
        if (positionHandle == -1) {
            throw new RuntimeException("Could not get attrib location for aPosition");
        }
        textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        checkGlError("glGetAttribLocation aTextureCoord");
        if (textureCoordHandle == -1) {
            throw new RuntimeException("Could not get attrib location for aTextureCoord");
        }
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        checkGlError("glGetUniformLocation uMVPMatrix");
        if (mvpMatrixHandle == -1) {
            throw new RuntimeException("Could not get attrib location for uMVPMatrix");
        }
        stMatrixHandle = GLES20.glGetUniformLocation(program, "uSTMatrix");
        checkGlError("glGetUniformLocation uSTMatrix");
        if (stMatrixHandle == -1) {
            throw new RuntimeException("Could not get attrib location for uSTMatrix");
        }

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        checkGlError("glBindTexture mTextureID");

        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        // A SurfaceTexture from an earlier surface creation is released before being replaced.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);

        // Attaches the player here when setMediaPlayer ran first.
        if (mediaPlayer != null) {
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            surface.release();
            try {
                mediaPlayer.prepare();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // Resets the pending-frame flag under the same lock that onFrameAvailable uses.
        synchronized (this) {
            frameAvailable = false;
        }
    }

}
