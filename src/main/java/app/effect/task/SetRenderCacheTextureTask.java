/*
 * Holds a key and a path; run passes them, key first, to setRenderCacheTexture on the recorder's
 * mEffect, and neither string is checked here.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class SetRenderCacheTextureTask implements Runnable {
    public final TERecorder recorder;
    public final String key;
    public final String path;

    public SetRenderCacheTextureTask(TERecorder recorder, String key, String path) {
        this.recorder = recorder;
        this.key = key;
        this.path = path;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setRenderCacheTexture(this.key, this.path);
    }
}
