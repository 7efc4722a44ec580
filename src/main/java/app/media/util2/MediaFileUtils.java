/*
 * Static media-file helpers. query sends ContentResolver queries through a Helios hook that may
 * supply its own cursor. getFilePath turns a URI into a filesystem path using that query.
 * bytesToMb converts a byte count to megabytes rounded to one decimal.
 */
package app.media.util2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class MediaFileUtils {

    public static final int FLAG_NONE = 0;

    public static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The hook sees the call first. When it intercepts, its return value is used and the
        // resolver is never queried.
        Result result = new HeliosApiHook().preInvoke(240004, "android/content/ContentResolver", "query", contentResolver, new Object[]{uri, projection, null, null, null}, "android.database.Cursor", new ExtraInfo(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isIntercept()) {
            return (Cursor) result.getReturnValue();
        }

        return contentResolver.query(uri, projection, null, null, null);
    }

    public static float bytesToMb(long bytes) {
        // Locale.US fixes the decimal separator so that Float.valueOf can parse the text; the
        // comma replacement is a further guard.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern("0.0");
        // Example: 1572864 bytes divided by 1048576 gives 1.5, which is formatted as "1.5" and
        // parsed back to 1.5f.
        float value = (float) bytes / (1024.0f * 1024.0f);

        return Float.valueOf(decimalFormat.format(value).replaceAll(",", "."));
    }

    public static String getFilePath(ContentResolver contentResolver, Uri uri) {
        String filePath = null;

        if (uri == null) {
            return filePath;
        }

        // 如果是标准Uri
        String scheme = uri.getScheme();
        // Only content-scheme URIs are looked up. Any other scheme returns the URI's path part
        // directly.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // The cursor is closed in finally either way. An empty result or a missing _data
                // column leaves filePath null.
                cursor = query(contentResolver, uri, new String[]{}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("_data");
                    if (columnIndex >= 0) {
                        filePath = cursor.getString(columnIndex);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return filePath;
        }

        // 非标准Uri
        filePath = uri.getPath();

        return filePath;
    }
}
