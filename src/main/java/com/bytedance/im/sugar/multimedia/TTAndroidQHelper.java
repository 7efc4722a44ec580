/*
 * Finds a local image or video in the device media store by path and hands back a readable file
 * descriptor for it. Both lookups query the external media collection through
 * queryContentResolver, newest rows first, and compare each row's path, or on API level 28 a
 * content URI built from the row id, with the given string. A matching row is opened read-only via
 * the content resolver and duplicated by openDuplicateFD, so the caller owns the returned
 * descriptor; null means no cursor, no match or a failed open. isContentUriExists separately
 * checks whether a content URI can be opened at all.
 */
package com.bytedance.im.sugar.multimedia;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.system.Os;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.utils.IMLog;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TTAndroidQHelper {

    private static final String TAG = "ttmn";

    private static FileDescriptor androidQImage(String path) {
        IMLog.d(TAG, "androidQImage");
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Column 0 is _ID, which is read by position when the row URI is built below.
        final String[] PROJECTION_ANDROID_Q = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.ImageColumns.DATE_TAKEN
        };
        // Sorted by DATE_ADDED descending so that, when several rows share a path, the newest one
        // is matched first.
        Cursor cursor = queryContentResolver(IMClient.inst().getContext().getContentResolver(), collection, PROJECTION_ANDROID_Q,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC ");
        IMLog.e(TAG, "Cursor end");
        FileDescriptor descriptor = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String findPath = null;
                int idindex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int dateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int imageId = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                long date = cursor.getLong(dateIndex);
                // On API level 28 the path is compared with the row's content URI, built as
                // EXTERNAL_CONTENT_URI plus the id, so callers must pass that URI string there
                // rather than a file path.
                if (Build.VERSION.SDK_INT == 28) {
                    Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Uri uri = baseUri.buildUpon().appendPath(String.valueOf(cursor.getInt(imageId))).build();
                    findPath = uri.toString();
                } else {

                    findPath = cursor.getString(idindex);
                    findPath = cursor.getString(columnIndex);
                }
                // A null path never matches here, since equals is called on the row's value.
                if (findPath != null && findPath.equals(path)) {
                    IMLog.d(TAG, findPath);
                    Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                    try {

                        IMLog.e(TAG, "open file Descriptor result");
                        descriptor = openDuplicateFD(uri);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The loop stops at the first match even if opening it failed, so older rows
                    // with the same path are not tried.
                    break;

                }
            }
            cursor.close();
        }
        return descriptor;
    }

    private static FileDescriptor androidQVideo(String videopath) {
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String[] PROJECTION_ANDROID_Q = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED
        };
        Cursor cursor = queryContentResolver(IMClient.inst().getContext().getContentResolver(), collection, PROJECTION_ANDROID_Q,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC ");
        FileDescriptor descriptor = null;
        if (cursor != null) {
            String findpath = null;
            //iterating the cursor
            while (cursor.moveToNext()) {
                int idindex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                int id = cursor.getInt(idindex);
                if (Build.VERSION.SDK_INT == 28) {
                    Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    Uri uri = baseUri.buildUpon().appendPath(String.valueOf(id)).build();
                    findpath = uri.toString();
                } else {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    findpath = cursor.getString(columnIndex);
                }
                // Built for every row before the match test; cursor.getLong(0) is the _ID column,
                // the first in the projection.
                Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                IMLog.e(TAG, "findpath:" + findpath + " , videopath" + videopath);
                // Unlike the image lookup, a null videopath throws here, and a failed open keeps
                // scanning later rows instead of stopping.
                if (videopath.equals(findpath)) {
                    try {
                        descriptor = openDuplicateFD(uri);
                        break;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (ErrnoException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor.close();
        }
        return descriptor;
    }

    /**
     * Opens uri for reading and returns a duplicate of its descriptor. The opened descriptor is
     * closed again, so the caller owns and closes only the duplicate.
     */
    static FileDescriptor openDuplicateFD(Uri uri) throws IOException, ErrnoException {
        ParcelFileDescriptor opened = IMClient.inst().getContext().getContentResolver().openFileDescriptor(uri, "r");
        try {
            // If Os.dup throws ErrnoException, the finally block still closes the opened
            // descriptor and the exception reaches the caller.
            return Os.dup(opened.getFileDescriptor());
        } finally {
            opened.close();
        }
    }

    public static FileDescriptor getImageFD(String path) {
        return androidQImage(path);
    }

    public static FileDescriptor getVideoFD(String path) {
        return androidQVideo(path);
    }


    public static boolean isContentUriExists(Context context, Uri contentUri) {
        // Returns false for a null context, a null descriptor or FileNotFoundException; other
        // exceptions from the resolver are not caught and reach the caller.
        if(context == null)
            return false;
        ContentResolver resolver = context.getContentResolver();
        AssetFileDescriptor fd = null;
        try {
            fd = resolver.openAssetFileDescriptor(contentUri, "r");
            if (fd == null) {
                IMLog.e("ttmn", ": is Uri Exists, afd == null");
                return false;
            }
        } catch (FileNotFoundException e) {
            IMLog.e("ttmn", ": is Uri Exists, file not found");
            return false;
        }
        // The descriptor is opened only to prove the URI is readable, so it is closed at once and
        // a close failure is ignored.
        try {
            fd.close();
        } catch (IOException e) {
            // Ignore
        }
        IMLog.e("ttmn", ": is Uri Exists == true");
        return true;
    }

    private static Cursor queryContentResolver(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Passes the query arguments to the hook's preInvoke first; when it reports an
        // interception, its return value is used as the cursor and the resolver is never queried,
        // and callers turn a null cursor into a null result.
        Result r = new HeliosApiHook().preInvoke(240004, "android/content/ContentResolver", "query", resolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new ExtraInfo(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (r.isIntercept()) {
            return (Cursor) r.getReturnValue();
        } else {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

}
