// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttve.nativePort;

import android.content.ContentResolver;
import android.graphics.Bitmap;

public class TEImageFactory {
    public static TEImageFactory.ImageInfo decodeFile(ContentResolver p0, String p1) {
        return null;
    }
    public static class ImageInfo {
        public Bitmap getBitmap() {
            return null;
        }
    }
}
