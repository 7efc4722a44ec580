package com.quasavex.assistantphone.connect.ve;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets (the editor's mask resources) into a folder on disk on a
 * background thread, then tells the callback on the main thread. A callback set after the copy
 * has finished is told at once.
 */
public class AssetsReplicator {

    public interface Callback {
        void onSuccess(String result);

        void onFailure(String error);
    }

    private final AssetManager assets;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private boolean done;
    private String result;
    private String error;

    public AssetsReplicator(Context context) {
        this.assets = context.getApplicationContext().getAssets();
    }

    public synchronized void setCallback(Callback callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    /** Copies the asset folder assetDir into dstDir, as dstDir/assetDir (created if missing). */
    public void start(final String assetDir, final String dstDir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String failure = null;
                try {
                    copy(assetDir, new File(dstDir, assetDir));
                } catch (IOException e) {
                    failure = "copy " + assetDir + " failed: " + e.getMessage();
                }
                finish(dstDir, failure);
            }
        }, "AssetsReplicator").start();
    }

    private void copy(String assetPath, File target) throws IOException {
        String[] children = assets.list(assetPath);
        if (children != null && children.length > 0) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("cannot create " + target);
            }
            for (String child : children) {
                copy(assetPath + "/" + child, new File(target, child));
            }
            return;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    private synchronized void finish(String dstDir, String failure) {
        done = true;
        result = dstDir;
        error = failure;
        if (callback != null) {
            deliver();
        }
    }

    private void deliver() {
        final Callback target = callback;
        final String ok = result;
        final String failure = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    target.onSuccess(ok);
                } else {
                    target.onFailure(failure);
                }
            }
        });
    }
}
