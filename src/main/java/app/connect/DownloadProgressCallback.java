/*
 * Ignores its first two arguments, takes the third as a Float progress value and posts a
 * PhotoProgressRunnable with that value to the activity's main handler.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class DownloadProgressCallback implements Function3 {
    public final PhotoDownloadActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PhotoDownloadActivity activity = this.activity;
        Float progress = (Float) obj3;
        // No update is posted while the activity has no progress view.
        if (activity.progressView != null) {
            activity.mainHandler.post(new PhotoProgressRunnable(activity, progress));
        }
        return Unit.INSTANCE;
    }

    public DownloadProgressCallback(PhotoDownloadActivity photoDownloadActivity) {
        this.activity = photoDownloadActivity;
    }
}
