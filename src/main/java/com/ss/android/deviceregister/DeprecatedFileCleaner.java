/*
 * Deletes two fixed legacy directories under the external storage root on a background IO thread.
 * The add() method ignores its argument, so callers cannot extend the list.
 */
package com.ss.android.deviceregister;

import android.os.Environment;

import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.common.utility.io.IOUtils;
import com.ss.android.deviceregister.legacy.core.cache.internal.EncryptUtils;

import java.util.ArrayList;

public class DeprecatedFileCleaner {
    public void execute() {
        TTExecutors.getIOThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> pathList = new ArrayList<String>();
                // Each path is built in its own try block, so a failure building one still leaves
                // the other to be deleted.
                try {
                    pathList.add(Environment.getExternalStorageDirectory().getPath() + EncryptUtils.base64DecodeToString("L0FuZHJvaWQvZGF0YS9jb20uc25zc2RrLmFwaS9ieXRlZGFuY2U="));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    pathList.add(Environment.getExternalStorageDirectory().getPath()+ "/"+ EncryptUtils.getBytedanceString());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // A failed delete is logged and skipped. Nothing reaches the caller, because
                // execute() returns before this work runs.
                for (String path : pathList) {
                    try {
                        IOUtils.deletePath(path);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void add(String targetDir) {
        // No-op: only the fixed legacy paths are cleaned.
    }
}
