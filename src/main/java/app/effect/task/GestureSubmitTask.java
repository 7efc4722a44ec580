/*
 * Packages one gesture for later delivery; when run executes, the stored gesture is passed to
 * processGestureEvent on the captured recorder's mEffect.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.gesture.VEGesture;

public final class GestureSubmitTask implements Runnable {
    public final TERecorder recorder;
    public final VEGesture gesture;

    public GestureSubmitTask(TERecorder recorder, VEGesture gesture) {
        this.recorder = recorder;
        this.gesture = gesture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.processGestureEvent(this.gesture);
    }
}
