// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttve.editorInfo;

public class TEEditorInfo {
    public static void addInfo(String p0, long p1) {
    }
}
