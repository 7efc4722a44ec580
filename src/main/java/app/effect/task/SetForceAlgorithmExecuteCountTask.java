/*
 * Stores a count and, when run executes, passes it unchanged to setForceAlgorithmExecuteCount on
 * the recorder's mEffect; zero or negative values are not rejected here.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class SetForceAlgorithmExecuteCountTask implements Runnable {
    public final TERecorder recorder;
    public final int count;

    public SetForceAlgorithmExecuteCountTask(TERecorder recorder, int count) {
        this.recorder = recorder;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setForceAlgorithmExecuteCount(this.count);
    }
}
