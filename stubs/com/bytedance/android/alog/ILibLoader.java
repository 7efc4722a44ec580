// Stand-in for the maker's SDK class com.bytedance.android.alog.ILibLoader: plain calls that let the app's code run. @generated-p10
package com.bytedance.android.alog;

public interface ILibLoader {
    void loadLibrary(String p0);
}
