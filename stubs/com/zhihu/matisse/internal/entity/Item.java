// Stand-in for the Matisse picker library (not served): an item offered by the picker.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    public final String mimeType;
    public final Uri uri;
    /** The library's own name for the item's content uri. */
    public final Uri c;

    public Item(String mimeType, Uri uri) {
        this.mimeType = mimeType;
        this.uri = uri;
        this.c = uri;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    /** Whether the item is an image. */
    public boolean b() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    /** Whether the item is a video. */
    public boolean c() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mimeType);
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source.readString(), source.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
