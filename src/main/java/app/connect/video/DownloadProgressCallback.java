/*
 * Receives download progress as (current, total, progress). While the activity is active, it logs
 * the progress and posts a DownloadProgressRunnable to the main handler, so the UI update runs on
 * the main thread.
 */
package app.connect.video;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class DownloadProgressCallback implements Function3 {
    public final VideoRecordActivity activity;

    @Override
    public final Object invoke(Object current, Object total, Object progress) {
        if (this.activity.active) {
            Logger.d(VideoRecordActivity.TAG, "下载中：" + progress);
            // Only progress is used here, and it is cast to Float, so any other boxed type would
            // throw a ClassCastException.
            activity.mainHandler.post(new DownloadProgressRunnable(activity, ((Float) progress)));
        }
        return Unit.INSTANCE;
    }


    public DownloadProgressCallback(VideoRecordActivity videoRecordActivity) {
        this.activity = videoRecordActivity;
    }
}
