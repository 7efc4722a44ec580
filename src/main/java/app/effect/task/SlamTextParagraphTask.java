/*
 * Defers a text paragraph request: run passes the OnARTextCallback to slamGetTextParagraphContent
 * on the recorder's mEffect and ignores any value that call returns.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.VERecorder;

public final class SlamTextParagraphTask implements Runnable {
    public final TERecorder recorder;
    public final VERecorder.OnARTextCallback callback;

    public SlamTextParagraphTask(TERecorder recorder, VERecorder.OnARTextCallback callback) {
        this.recorder = recorder;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.slamGetTextParagraphContent(this.callback);
    }
}
