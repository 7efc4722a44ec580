/*
 * Holds a key and a string value; run passes them, key first, to setRenderCacheString on the
 * recorder's mEffect, without checking either for null.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class SetRenderCacheStringTask implements Runnable {
    public final TERecorder recorder;
    public final String key;
    public final String value;

    public SetRenderCacheStringTask(TERecorder recorder, String key, String value) {
        this.recorder = recorder;
        this.key = key;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setRenderCacheString(this.key, this.value);
    }
}
