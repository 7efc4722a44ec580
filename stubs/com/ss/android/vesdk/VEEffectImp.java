// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

public class VEEffectImp extends VEEffect {
    public VEEffectImp(com.ss.android.ttve.nativePort.TEEffectInterface effectInterface) {
        super(effectInterface);
    }
}
