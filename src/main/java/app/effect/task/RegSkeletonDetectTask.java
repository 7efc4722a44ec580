/*
 * Registers a skeleton detection callback on the recorder's mEffect when run executes;
 * UnRegSkeletonDetectTask makes the matching unRegSkeletonDetectCallback call.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.VERecorder;

public final class RegSkeletonDetectTask implements Runnable {
    public final TERecorder recorder;
    public final VERecorder.VESkeletonDetectCallback callback;

    public RegSkeletonDetectTask(TERecorder recorder, VERecorder.VESkeletonDetectCallback callback) {
        this.recorder = recorder;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.regSkeletonDetectCallback(this.callback);
    }
}
