/*
 * Defers a setLargeMattingModelEnable call on the recorder's mEffect; the flag given to the
 * constructor is the one passed when run executes.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class SetLargeMattingModelTask implements Runnable {
    public final TERecorder recorder;
    public final boolean enabled;

    public SetLargeMattingModelTask(TERecorder recorder, boolean enabled) {
        this.recorder = recorder;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setLargeMattingModelEnable(this.enabled);
    }
}
