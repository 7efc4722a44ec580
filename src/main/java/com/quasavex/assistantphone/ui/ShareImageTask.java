/*
 * Runs on the UI thread after ShareImageSaver has written the image, and starts the sport share
 * with the saver's fields.
 */
package com.quasavex.assistantphone.ui;

import app.share.ShareManager;

public class ShareImageTask implements Runnable {
    public final ShareImageSaver saver;
    public final String filePath;

    public ShareImageTask(ShareImageSaver shareImageSaver, String imagePath) {
        saver = shareImageSaver;
        filePath = imagePath;
    }

    @Override
    public void run() {
        // The same absolute path fills both path arguments.
        ShareManager.ShareManagerHolder.INSTANCE.shareSport(saver.activity, filePath, filePath, saver.title, saver.content, saver.sportData, saver.callback);
    }
}
