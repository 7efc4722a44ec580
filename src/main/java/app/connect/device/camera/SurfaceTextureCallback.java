package app.connect.device.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Opens the camera once the texture view's surface exists.
 */
public class SurfaceTextureCallback implements TextureView.SurfaceTextureListener {
    public final CameraHelper helper;

    public SurfaceTextureCallback(CameraHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        helper.openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
