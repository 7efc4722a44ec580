// Stand-in for the maker's SDK class com.ss.android.message.AnrOptManager: plain calls that let the app's code run. @generated-p10
package com.ss.android.message;

public class AnrOptManager {
    public static void postRunnable(Runnable p0) {
    }
}
