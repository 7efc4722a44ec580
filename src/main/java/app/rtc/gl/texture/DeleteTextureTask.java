/*
 * Deletes one OpenGL ES texture by id when run, so it must run on a thread where the owning GL
 * context is current.
 */
package app.rtc.gl.texture;

import android.opengl.GLES20;

public final class DeleteTextureTask implements Runnable {
    public final int textureId;

    public DeleteTextureTask(int i) {
        this.textureId = i;
    }

    @Override
    public final void run() {
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
    }
}
