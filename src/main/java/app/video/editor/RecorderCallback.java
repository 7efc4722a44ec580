/*
 * Reacts to recorder info events. On engine start it enables effects and sets the composer mode.
 * On record start and stop it posts listener notifications.
 */
package app.video.editor;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.ss.android.vesdk.VECommonCallback;
import com.ss.android.vesdk.VEInfo;
import com.ss.android.vesdk.VERecorder;

public final class RecorderCallback implements VECommonCallback {
    public final VERecorder recorder;
    public final PlaybackListener listener;

    public RecorderCallback(VERecorder it, PlaybackListener listener2) {
        this.recorder = it;
        this.listener = listener2;
    }

    @Override // com.ss.android.vesdk.VECommonCallback
    public final void onCallback(int i, int i2, float f, String str) {
        // Only the first argument is examined. Other info types and the remaining arguments are
        // ignored.
        if (i == VEInfo.TE_RECORD_INFO_ENGINE_START) {
            recorder.enableEffect(true);
            recorder.setComposerMode(1, 0);
        } else if (i == VEInfo.TE_RECORD_INFO_START_RECORD) {
            // Posted to the main thread, so the listener runs there whatever thread delivered the
            // callback.
            ArchTaskExecutor.getMainThreadExecutor().execute(new RecordingStartedTask(listener));
        } else if (i == VEInfo.TE_RECORD_INFO_RECORD_STOPPED) {
            ArchTaskExecutor.getMainThreadExecutor().execute(new RecordingStoppedTask(listener));
        }
    }
}
