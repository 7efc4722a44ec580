// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.camera;

import android.os.Bundle;
import com.ss.android.vesdk.VECameraSettings;
import com.ss.android.vesdk.VEListener;
import java.util.ArrayList;

public class ICameraPreview {
    private Bundle mParamFromRecorder;
    public VECameraSettings getCameraSettings() {
        return null;
    }
    public void setParamFromRecorder(Bundle p0) {
        mParamFromRecorder = p0;
    }
    public void setListenerFromRecorder(ArrayList<String> p0, VEListener.VERecorderCameraListener p1) {
    }
}
