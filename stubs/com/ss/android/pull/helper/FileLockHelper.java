// Stand-in for the maker's SDK class com.ss.android.pull.helper.FileLockHelper: plain calls that let the app's code run. @generated-p10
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
