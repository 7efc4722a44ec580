/*
 * Defers a call: run hands the stored int, unchanged and unchecked, to enableFaceExtInfo on the
 * mEffect of the captured recorder.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class EnableFaceExtInfoTask implements Runnable {
    public final TERecorder recorder;
    public final int extInfo;

    public EnableFaceExtInfoTask(TERecorder recorder, int extInfo) {
        this.recorder = recorder;
        this.extInfo = extInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.enableFaceExtInfo(this.extInfo);
    }
}
