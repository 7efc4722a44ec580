// Stand-in for Umeng share's image media (not served): an image to share, given by its URL or by a local file.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    public final Context context;
    public final String url;
    private final File file;
    public final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
        this.file = null;
        this.bitmap = null;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.url = null;
        this.file = file;
        this.bitmap = null;
    }

    /** An image in memory (a thumbnail); it has no URL to hand on. */
    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.url = null;
        this.file = null;
        this.bitmap = bitmap;
    }

    /** Where the image is: its URL, or the path of its file. */
    public String toUrl() {
        return url != null ? url : file == null ? null : file.getAbsolutePath();
    }
}
