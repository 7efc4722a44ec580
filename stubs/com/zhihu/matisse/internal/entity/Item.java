// Stand-in for the Matisse picker library (not served): an item offered by the picker.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    public final String mimeType;
    public final Uri uri;

    public Item(String mimeType, Uri uri) {
        this.mimeType = mimeType;
        this.uri = uri;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }
}
