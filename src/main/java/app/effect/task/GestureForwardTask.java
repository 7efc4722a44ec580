/*
 * Holds a gesture until run is invoked, then forwards it to the recorder's mEffect through
 * processGestureEvent; nothing is checked or changed on the way.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.gesture.VEGesture;

public final class GestureForwardTask implements Runnable {
    public final TERecorder recorder;
    public final VEGesture gesture;

    public GestureForwardTask(TERecorder recorder, VEGesture gesture) {
        this.recorder = recorder;
        this.gesture = gesture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.processGestureEvent(this.gesture);
    }
}
