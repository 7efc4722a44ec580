/*
 * Takes only a recorder; run calls unRegSkeletonDetectCallback on its mEffect, the counterpart of
 * RegSkeletonDetectTask.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class UnRegSkeletonDetectTask implements Runnable {
    public final TERecorder recorder;

    public UnRegSkeletonDetectTask(TERecorder recorder) {
        this.recorder = recorder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.unRegSkeletonDetectCallback();
    }
}
