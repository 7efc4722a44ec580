/*
 * Receives per-file download results and progress for the photo activity. Each finished file is
 * logged and reported to the gallery tracker, and progress values are passed to the activity's
 * handler.
 */
package connect.gallery.listeners;

import app.gallery.track.GalleryTrackItem;
import app.gallery.track.GalleryTracker;
import app.download.task.Downloader2;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

public class PhotoRecordListener implements Downloader2.DownloadListener {
    public final PhotoActivity activity;

    public PhotoRecordListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(boolean ok, String filename, String msg) {
        Logger.d(PhotoActivity.TAG, "onOneFileFinished() called with: success = [" + ok + "], fileName = [" + filename + "], msg = [" + msg + "]");
        String reason = "";
        // A failure message is sent as the reason only when the download failed; a success reports
        // an empty reason.
        if (!ok) reason = msg;
        // The type comes from the file name alone: clip.mp4 is tracked as screen_record, and any
        // other name, such as shot.png, as screen_shot.
        GalleryTracker.INSTANCE.trackDownloadResult(
                new GalleryTrackItem(filename, filename.endsWith(".mp4") ? "screen_record" : "screen_shot"),
                ok, reason);
    }

    @Override
    public void onProgressUpdate(float percent) {
        // Progress is dropped while the activity has no file loader.
        if (activity.fileLoader == null) return;
        // Posting through the activity's handler runs ProgressUpdateTask on that handler's thread
        // rather than on the callback's thread.
        activity.mainHandler.post(new ProgressUpdateTask(this, percent));
    }
}
