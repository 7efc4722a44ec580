package com.quasavex.assistantphone.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/** Downloads through the system's DownloadManager into the public Downloads folder. */
public class DownLoadUtils {
    private static DownLoadUtils sInstance;
    private final DownloadManager downloadManager;

    private DownLoadUtils(Context context) {
        downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized DownLoadUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownLoadUtils(context);
        }
        return sInstance;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /** Starts the download and returns its id. */
    public long download(String url, String title, String description, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDescription(description)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        return downloadManager.enqueue(request);
    }

    /** The DownloadManager status of the download, or -1 when it has no record of it. */
    public int getDownloadStatus(long downloadId) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return -1;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
            return -1;
        } finally {
            cursor.close();
        }
    }
}
