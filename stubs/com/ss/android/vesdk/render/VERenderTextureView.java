// Stand-in for the video SDK's TextureView render view: follows the TextureView's surface texture.
package com.ss.android.vesdk.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public class VERenderTextureView extends VERenderView implements TextureView.SurfaceTextureListener {
    private final TextureView mTextureView;

    public VERenderTextureView(TextureView textureView) {
        mTextureView = textureView;
        if (textureView != null) {
            textureView.setSurfaceTextureListener(this);
        }
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    @Override
    protected View getView() {
        return mTextureView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        Surface surface = new Surface(texture);
        onSurfaceCreated(surface);
        onSurfaceChanged(surface, 0, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (mSurface != null) {
            onSurfaceChanged(mSurface, 0, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mSurface != null) {
            onSurfaceDestroyed(mSurface);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
