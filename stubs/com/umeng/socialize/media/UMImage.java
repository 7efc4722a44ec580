// Stand-in for Umeng share's image media (not served): an image given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final Context context;
    public final String url;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }
}
