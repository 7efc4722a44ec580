// Stand-in for the video SDK's camera layer (device camera not here): plain calls that let the app's code run.
package com.ss.android.medialib.log;

public class VEMonitorUtils {
    public static final long sbeforeCameraOpenTimeStamp = 0L;
    public static final long sbeforeSwitchCameraTimeStamp = 1L;
}
