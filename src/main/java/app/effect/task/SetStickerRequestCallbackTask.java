/*
 * Defers installing a sticker request callback: run passes the stored IStickerRequestCallback to
 * setStickerRequestCallback on the recorder's mEffect. A null callback is passed through as is.
 */
package app.effect.task;

import com.ss.android.medialib.presenter.IStickerRequestCallback;
import com.ss.android.vesdk.TERecorder;

public final class SetStickerRequestCallbackTask implements Runnable {
    public final TERecorder recorder;
    public final IStickerRequestCallback callback;

    public SetStickerRequestCallbackTask(TERecorder recorder, IStickerRequestCallback callback) {
        this.recorder = recorder;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.setStickerRequestCallback(this.callback);
    }
}
