// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.faceinfo;

import com.ss.android.ttve.nativePort.TEParcelWrapper;

public class VEFaceAttributeInfo {
    private TEParcelWrapper mParcelWrapper;
    public void readFromParcel() {
    }
    public void setParcelWrapper(TEParcelWrapper p0) {
        mParcelWrapper = p0;
    }
}
