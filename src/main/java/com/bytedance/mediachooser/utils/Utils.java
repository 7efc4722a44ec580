/*
 * Resolves a URI string to a local File. Plain paths and file: URIs map straight to a File, KitKat
 * document URIs go through ContentUtils.getFilePath, and other content: URIs are looked up by
 * querying the provider's _data column through a hooked ContentResolver.query. A null result means
 * no path could be found.
 */
package com.bytedance.mediachooser.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

import java.io.File;

public class Utils {
  public static File getUriFile(String uriString, Context context) {
    Uri uri = Uri.parse(uriString);
    if ((uri == null) ||
        (uri.getScheme() == null) || (!uri.getScheme().equals("content"))) {
      if ((uri != null) && (uri.getScheme() != null) &&
          (uri.getScheme().equals("file"))) {
        return new File(uri.getPath());
      }
      return new File(uriString);
    }
    if (ContentUtils.isKitKatDocumentUri(context, uri)) {
      String filePath = ContentUtils.getFilePath(context, uri);
      if (TextUtils.isEmpty(filePath)) {
        return null;
      }
      return new File(filePath);
    }
    String[] projection = new String[1];
    projection[0] = "_data";
    Cursor cursor =
      query(context.getContentResolver(), uri, projection, null, null, null);
    // A null cursor also comes back when the hook intercepts the call and supplies none.
    if (cursor == null) {
      return null;
    }
    int columnIndex;
    try {
      columnIndex = cursor.getColumnIndexOrThrow("_data");
    } catch (IllegalArgumentException e) {
      // A provider without a _data column is an error for the caller; the cursor is closed before
      // the exception is rethrown.
      cursor.close();
      throw e;
    }
    File file = null;
    // An empty result set skips this block and returns null.
    if (cursor.moveToFirst()) {
      String path = cursor.getString(columnIndex);
      if (!TextUtils.isEmpty(path)) {
        file = new File(path);
        // Fall back to the last path segment when the stored path does not exist.
        if (!file.exists())
          file = new File(Uri.parse(path).getLastPathSegment());
      } else {
        cursor.close();
        return null;
      }
    }
    cursor.close();
    return file;
  }

  public static String getUriFilePath(String uriString, Context context) {
    File file = getUriFile(uriString, context);
    if (file != null) {
      return file.getAbsolutePath();
    }
    return null;
  }

  // Routes the query through the Helios API hook, which may intercept it and supply the result.
  private static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    Result result = new HeliosApiHook().preInvoke(240004, "android/content/ContentResolver", "query", resolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new ExtraInfo(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
    // When the hook intercepts, its own return value takes the place of the real query.
    if (result.isIntercept()) {
      return (Cursor)result.getReturnValue();
    }
    return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
  }
}
