// Stand-in for the video SDK's camera layer (device camera not here): plain calls that let the app's code run.
package com.ss.android.medialib.presenter;

public class MediaRecordPresenter {
    public interface GestureType {
    }
}
