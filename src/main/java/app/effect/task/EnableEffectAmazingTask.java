/*
 * Stores a recorder and a flag so that a later run call passes the flag unchanged to
 * enableEffectAmazing on the recorder's mEffect.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class EnableEffectAmazingTask implements Runnable {
    public final TERecorder recorder;
    public final boolean enabled;

    public EnableEffectAmazingTask(TERecorder recorder, boolean enabled) {
        this.recorder = recorder;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.enableEffectAmazing(this.enabled);
    }
}
