// Stand-in for the push SDK's exclusive file lock: the first process of the app to take the lock file keeps it.
package com.bytedance.push.settings.helper;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class SettingsExclusiveFileLock {
    private final String mFileName;
    private FileLock mLock;

    public SettingsExclusiveFileLock(String fileName) {
        mFileName = fileName;
    }

    /** True when this process holds the lock (it took it now or earlier). */
    public synchronized boolean isFirstLockFile(Context context) {
        if (mLock != null) {
            return true;
        }
        try {
            RandomAccessFile file = new RandomAccessFile(new File(context.getFilesDir(), mFileName), "rw");
            mLock = file.getChannel().tryLock();
        } catch (Throwable e) {
            mLock = null;
        }
        return mLock != null;
    }
}
