/*
 * Defers gesture handling: the constructor stores the recorder and gesture, and run passes the
 * gesture to processGestureEvent on the recorder's mEffect.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.gesture.VEGesture;

public final class GestureHandleTask implements Runnable {
    public final TERecorder recorder;
    public final VEGesture gesture;

    public GestureHandleTask(TERecorder recorder, VEGesture gesture) {
        this.recorder = recorder;
        this.gesture = gesture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.processGestureEvent(this.gesture);
    }
}
