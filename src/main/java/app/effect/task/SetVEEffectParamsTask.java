/*
 * Captures a VEEffectParams object by reference; run passes that same object to setVEEffectParams
 * on the recorder's mEffect, so edits made before run executes are seen.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.VEEffectParams;

public final class SetVEEffectParamsTask implements Runnable {
    public final TERecorder recorder;
    public final VEEffectParams params;

    public SetVEEffectParamsTask(TERecorder recorder, VEEffectParams params) {
        this.recorder = recorder;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setVEEffectParams(this.params);
    }
}
