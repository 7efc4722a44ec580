// Stand-in for the push SDK's pull module (FileLockHelper): plain calls that let the app's code run.
package com.ss.android.pull.helper;

public class FileLockHelper {
    private static final FileLockHelper INSTANCE = new FileLockHelper();
    public static FileLockHelper getInstance() {
        return INSTANCE;
    }
    public boolean tryLock(Object p0) {
        return false;
    }
}
