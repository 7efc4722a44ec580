/*
 * Writes a base64 image to a uniquely named file under the app's external cache. Once the file is
 * written, it hands the file to the share manager on the UI thread. run builds the path and calls
 * the native save. On success it posts a ShareImageTask, which reads the title, content, sportData
 * and callback back from this saver's fields.
 */
package com.quasavex.assistantphone.ui;

import android.content.Context;
import android.os.SystemClock;

import app.bridge.download.NativeBridgeImpl;
import app.share.ShareManager;
import app.util.text.TextHelper;

import java.io.File;

import org.json.JSONObject;

public class ShareImageSaver implements Runnable {
    public final WebActivity activity;
    public final String imageBase64;
    public final String title;
    public final String content;
    public final JSONObject sportData;
    public final ShareManager.ShareCallback callback;

    public ShareImageSaver(WebActivity webActivity, String imgBase64, String title, String description, JSONObject sportData, ShareManager.ShareCallback callback) {
        activity = webActivity;
        imageBase64 = imgBase64;
        this.title = title;
        this.content = description;
        this.sportData = sportData;
        this.callback = callback;
    }

    @Override
    public void run() {

        // Names the file from uptime milliseconds, e.g. sport_123456.jpg, so successive saves land
        // in separate files.
        String fileName = TextHelper.newBuilderWithString("sport_")
                .append(SystemClock.uptimeMillis())
                .append(".jpg").toString();
        Context applicationContext = activity.getApplicationContext();
        File cacheDir = new File(applicationContext.getApplicationContext().getExternalCacheDir(), "share_content_cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String filePath = cacheDir.getPath() + "/" + fileName;

        // When the save returns false nothing is posted, so the share callback is never called.
        if (NativeBridgeImpl.saveBase64Image(imageBase64, filePath)) {
            String absolutePath = new File(filePath).getAbsolutePath();
            activity.runOnUiThread(new ShareImageTask(this, absolutePath));
        }

    }
}
