/*
 * Stores an interval and, when run executes, passes it unchanged to setDetectInterval on the
 * recorder's mEffect; no range check happens here.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class SetDetectIntervalTask implements Runnable {
    public final TERecorder recorder;
    public final int interval;

    public SetDetectIntervalTask(TERecorder recorder, int interval) {
        this.recorder = recorder;
        this.interval = interval;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setDetectInterval(this.interval);
    }
}
