/*
 * Calls the listener's onStart when run. RecorderCallback posts it to the main thread, and a null
 * listener makes it a no-op.
 */
package app.video.editor;

public final class RecordingStartedTask implements Runnable {
    public final PlaybackListener listener;

    public RecordingStartedTask(PlaybackListener playbackListener) {
        this.listener = playbackListener;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onStart();
        }
    }
}
