/*
 * Wraps a deferred call as a Runnable: the constructor only stores the recorder and listener, and
 * run later passes that listener to addLandMarkDetectListener on the recorder's mEffect.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.VELandMarkDetectListener;

public final class AddLandMarkDetectListenerTask implements Runnable {
    public final TERecorder recorder;
    public final VELandMarkDetectListener listener;

    public AddLandMarkDetectListenerTask(TERecorder recorder, VELandMarkDetectListener listener) {
        this.recorder = recorder;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.addLandMarkDetectListener(this.listener);
    }
}
