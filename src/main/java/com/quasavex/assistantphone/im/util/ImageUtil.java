package com.quasavex.assistantphone.im.util;

import android.content.res.Resources;

/** Sizes a chat image's thumbnail: the picture's shape, its longer side fitted between 60 and 140 dp. */
public class ImageUtil {

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static ImageSize getImageSize(int imageWidth, int imageHeight) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int max = (int) (140 * density);
        int min = (int) (60 * density);
        if (imageWidth <= 0 || imageHeight <= 0) {
            return new ImageSize(max, max);
        }
        int longer = Math.max(imageWidth, imageHeight);
        float scale = (float) Math.min(max, Math.max(min, longer)) / longer;
        return new ImageSize(Math.max(1, (int) (imageWidth * scale)), Math.max(1, (int) (imageHeight * scale)));
    }
}
