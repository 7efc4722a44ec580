/*
 * Defers a setEffectBgmEnable call: run hands the stored flag to that method on the recorder's
 * mEffect, unchanged.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class SetEffectBgmEnableTask implements Runnable {
    public final TERecorder recorder;
    public final boolean enabled;

    public SetEffectBgmEnableTask(TERecorder recorder, boolean enabled) {
        this.recorder = recorder;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setEffectBgmEnable(this.enabled);
    }
}
