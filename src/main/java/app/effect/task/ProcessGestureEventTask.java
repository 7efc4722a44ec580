/*
 * Binds a recorder and a VEGesture so that running the task later calls processGestureEvent on the
 * recorder's mEffect with that gesture.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.gesture.VEGesture;

public final class ProcessGestureEventTask implements Runnable {
    public final TERecorder recorder;
    public final VEGesture gesture;

    public ProcessGestureEventTask(TERecorder recorder, VEGesture gesture) {
        this.recorder = recorder;
        this.gesture = gesture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.processGestureEvent(this.gesture);
    }
}
