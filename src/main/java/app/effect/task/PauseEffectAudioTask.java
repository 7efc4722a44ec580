/*
 * Carries a pause flag to the recorder's mEffect: run calls pauseEffectAudio with the value given
 * at construction.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class PauseEffectAudioTask implements Runnable {
    public final TERecorder recorder;
    public final boolean pause;

    public PauseEffectAudioTask(TERecorder recorder, boolean pause) {
        this.recorder = recorder;
        this.pause = pause;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.pauseEffectAudio(this.pause);
    }
}
