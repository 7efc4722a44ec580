package com.quasavex.assistantphone.ui;

import android.os.SystemClock;
import android.util.Base64;

import com.bytedance.android.standard.tools.logging.Logger;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.share.ShareManager;

/**
 * Off the main thread: writes a page's base64 image (with or without a "data:...;base64," prefix)
 * to the cache, then shares it from the page as a sport poster.
 */
public class ImageShareTask implements Runnable {
    public final WebActivity activity;
    public final String imageBase64;
    public final String title;
    public final String description;
    public final JSONObject data;
    public final ShareManager.ShareCallback callback;

    public ImageShareTask(WebActivity activity, String imageBase64, String title, String description,
                          JSONObject data, ShareManager.ShareCallback callback) {
        this.activity = activity;
        this.imageBase64 = imageBase64;
        this.title = title;
        this.description = description;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        String base64 = imageBase64.substring(imageBase64.indexOf(',') + 1);
        String path = new File(activity.getCacheDir(), "share_" + SystemClock.uptimeMillis() + ".jpg").getAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException e) {
            Logger.e(WebActivity.TAG, "contentShareImage write failed", e);
            return;
        }
        activity.runOnUiThread(() -> ShareManager.ShareManagerHolder.INSTANCE.shareSport(activity, path, path, title, description, data, callback));
    }
}
