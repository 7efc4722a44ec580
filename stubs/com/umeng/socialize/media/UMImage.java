// Stand-in for Umeng share's image media (not served): an image to share, given by its URL or by a local file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public final Context context;
    public final String url;
    private final File file;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
        this.file = null;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.url = null;
        this.file = file;
    }

    /** Where the image is: its URL, or the path of its file. */
    public String toUrl() {
        return url != null ? url : file == null ? null : file.getAbsolutePath();
    }
}
