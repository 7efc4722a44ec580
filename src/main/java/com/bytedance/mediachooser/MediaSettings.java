/*
 * Holds one process-wide int preference for image loading, defaulting to 0, in a singleton created
 * when the nested holder class is first used.
 */
package com.bytedance.mediachooser;

public class MediaSettings {

    public static MediaSettings inst() {
        return MediaSettingsInner.Instance;
    }

    public int mLoadImagePref;

    public int getLoadImagePref() {
        return mLoadImagePref;
    }

    public void setLoadImagePref(int loadImagePref) {
        mLoadImagePref = loadImagePref;
    }

    private MediaSettings() {
        mLoadImagePref = 0;
    }

    public static final class MediaSettingsInner {
        public static MediaSettings Instance = new MediaSettings();
    }
}
