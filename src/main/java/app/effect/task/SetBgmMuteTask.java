/*
 * Holds a mute flag until run executes, then passes it to setBgmMute on the recorder's mEffect.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class SetBgmMuteTask implements Runnable {
    public final TERecorder recorder;
    public final boolean mute;

    public SetBgmMuteTask(TERecorder recorder, boolean mute) {
        this.recorder = recorder;
        this.mute = mute;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setBgmMute(this.mute);
    }
}
