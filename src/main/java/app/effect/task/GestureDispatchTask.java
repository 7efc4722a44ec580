/*
 * Captures a recorder and one VEGesture; each time run executes, that same gesture object goes to
 * processGestureEvent on the recorder's mEffect.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.gesture.VEGesture;

public final class GestureDispatchTask implements Runnable {
    public final TERecorder recorder;
    public final VEGesture gesture;

    public GestureDispatchTask(TERecorder recorder, VEGesture gesture) {
        this.recorder = recorder;
        this.gesture = gesture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.processGestureEvent(this.gesture);
    }
}
