// Stand-in for the media chooser SDK's content helpers: tells a documents-provider Uri and finds the local file behind a media document.
package com.bytedance.mediachooser.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class ContentUtils {
    public static boolean isKitKatDocumentUri(Context context, Uri uri) {
        return DocumentsContract.isDocumentUri(context, uri);
    }

    /** The _data path of an image/video/audio media document ("image:12"); null for any other document. */
    public static String getFilePath(Context context, Uri uri) {
        if (!"com.android.providers.media.documents".equals(uri.getAuthority())) {
            return null;
        }
        String[] parts = DocumentsContract.getDocumentId(uri).split(":");
        if (parts.length != 2) {
            return null;
        }
        Uri table;
        switch (parts[0]) {
            case "image":
                table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case "video":
                table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case "audio":
                table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                return null;
        }
        Uri row = ContentUris.withAppendedId(table, Long.parseLong(parts[1]));
        try (Cursor cursor = context.getContentResolver().query(row, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
