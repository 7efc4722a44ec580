/*
 * Defers registration of a smart beauty callback: run passes it to regSmartBeautyCallback on the
 * recorder's mEffect, and UnRegSmartBeautyCallbackTask issues the matching unregister call.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;
import com.ss.android.vesdk.VERecorder;

public final class RegSmartBeautyCallbackTask implements Runnable {
    public final TERecorder recorder;
    public final VERecorder.VESmartBeautyCallback callback;

    public RegSmartBeautyCallbackTask(TERecorder recorder, VERecorder.VESmartBeautyCallback callback) {
        this.recorder = recorder;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.regSmartBeautyCallback(this.callback);
    }
}
