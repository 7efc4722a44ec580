// Stand-in for the video SDK's camera layer (device camera not here): plain calls that let the app's code run.
package com.ss.android.medialib.camera;

import android.graphics.Bitmap;

public class ImageFrame {
    public Bitmap bitmap;
    public byte[] getBuf() {
        return null;
    }
    public int getFormat() {
        return 0;
    }
    public int getHeight() {
        return 0;
    }
    public int getWidth() {
        return 0;
    }
    public Bitmap getBitmap() {
        return null;
    }
}
