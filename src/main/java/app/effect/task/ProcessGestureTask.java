/*
 * Stores a gesture with its recorder; run, whenever it is executed, delivers the gesture to
 * processGestureEvent on the recorder's mEffect.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.gesture.VEGesture;

public final class ProcessGestureTask implements Runnable {
    public final TERecorder recorder;
    public final VEGesture gesture;

    public ProcessGestureTask(TERecorder recorder, VEGesture gesture) {
        this.recorder = recorder;
        this.gesture = gesture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.processGestureEvent(this.gesture);
    }
}
