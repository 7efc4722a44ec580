// Stand-in for the video SDK's image helpers: NV21 to JPEG, JPEG dumps and bitmaps as frames.
package com.ss.android.vesdk;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.ss.android.ttve.model.VEFrame;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VEImageUtils {
    private static final int JPEG_QUALITY = 90;

    public static byte[] convertNv21ToJpeg(byte[] nv21, int width, int height) {
        if (nv21 == null || width <= 0 || height <= 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), JPEG_QUALITY, out);
        return out.toByteArray();
    }

    public static boolean dumpNV21(byte[] nv21, int width, int height, String path) {
        byte[] jpeg = convertNv21ToJpeg(nv21, width, height);
        if (jpeg == null || path == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(jpeg);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static VEFrame decompressJPEG(Bitmap bitmap) {
        return bitmap == null ? null : VEFrame.createByteBufferFrame(bitmap, 0L);
    }
}
