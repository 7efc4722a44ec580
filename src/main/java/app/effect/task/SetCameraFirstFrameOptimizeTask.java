/*
 * Defers a call: when run executes, the stored optimize flag goes unchanged to
 * setCameraFirstFrameOptimize on the captured recorder's mEffect.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class SetCameraFirstFrameOptimizeTask implements Runnable {
    public final TERecorder recorder;
    public final boolean optimize;

    public SetCameraFirstFrameOptimizeTask(TERecorder recorder, boolean optimize) {
        this.recorder = recorder;
        this.optimize = optimize;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setCameraFirstFrameOptimize(this.optimize);
    }
}
