// Stand-in for the maker's HEIF decoder for Fresco: the platform's BitmapFactory decodes HEIF itself, so it does the work.
package com.bytedance.fresco.heif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

public class HeifBitmapFactoryImpl {
    public Bitmap decodeStream(InputStream stream, Rect outPadding, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(stream, outPadding, options);
    }
}
