// Stand-in for the logging SDK (ILibLoader): plain calls that let the app's code run.
package com.bytedance.android.alog;

public interface ILibLoader {
    void loadLibrary(String p0);
}
