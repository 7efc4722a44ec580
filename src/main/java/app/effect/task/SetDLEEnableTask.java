/*
 * Captures a recorder and an enable flag; run passes the flag to setDLEEnable on the recorder's
 * mEffect.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class SetDLEEnableTask implements Runnable {
    public final TERecorder recorder;
    public final boolean enabled;

    public SetDLEEnableTask(TERecorder recorder, boolean enabled) {
        this.recorder = recorder;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setDLEEnable(this.enabled);
    }
}
