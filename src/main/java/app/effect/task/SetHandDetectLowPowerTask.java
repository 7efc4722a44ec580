/*
 * Captures a flag for later use: run passes it to setHandDetectLowpowerEnable on the recorder's
 * mEffect, the only thing the task does.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class SetHandDetectLowPowerTask implements Runnable {
    public final TERecorder recorder;
    public final boolean enabled;

    public SetHandDetectLowPowerTask(TERecorder recorder, boolean enabled) {
        this.recorder = recorder;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setHandDetectLowpowerEnable(this.enabled);
    }
}
