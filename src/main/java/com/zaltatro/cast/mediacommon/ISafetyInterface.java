package com.zaltatro.cast.mediacommon;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.display.VirtualDisplay;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Surface;

/**
 * The privacy-sensitive calls of screen, camera and audio capture, made through the app so that
 * its privacy hooks see them.
 */
public interface ISafetyInterface {
    VirtualDisplay createVirtualDisplay(MediaProjection mediaProjection, String name, int width, int height, int dpi, int type, Surface surface, VirtualDisplay.Callback callback, Handler handler);

    void release(AudioRecord audioRecord);

    void startRecording(AudioRecord audioRecord);

    void stop(AudioRecord audioRecord);

    Intent createScreenCaptureIntent(MediaProjectionManager mediaProjectionManager);

    MediaProjection getMediaProjection(MediaProjectionManager mediaProjectionManager, int result, Intent intent);

    MediaProjectionManager getMediaProjectionManager(Context context);

    Camera openCamera();

    Camera openCamera(int id);

    void releaseCamera(Camera camera);
}
