/*
 * Needs nothing beyond the recorder; run calls unRegSmartBeautyCallback on its mEffect, the
 * counterpart of RegSmartBeautyCallbackTask.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class UnRegSmartBeautyCallbackTask implements Runnable {
    public final TERecorder recorder;

    public UnRegSmartBeautyCallbackTask(TERecorder recorder) {
        this.recorder = recorder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.unRegSmartBeautyCallback();
    }
}
