/*
 * Defers an external face makeup opacity update: run passes the path and the lip and blush
 * opacities, in that order, to setExternalFaceMakeupOpacity on the recorder's mEffect. The
 * opacities are not clamped here.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class SetExternalFaceMakeupOpacityTask implements Runnable {
    public final TERecorder recorder;
    public final String path;
    public final float lipOpacity;
    public final float blushOpacity;

    public SetExternalFaceMakeupOpacityTask(TERecorder recorder, String path, float lipOpacity, float blushOpacity) {
        this.recorder = recorder;
        this.path = path;
        this.lipOpacity = lipOpacity;
        this.blushOpacity = blushOpacity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setExternalFaceMakeupOpacity(this.path, this.lipOpacity, this.blushOpacity);
    }
}
