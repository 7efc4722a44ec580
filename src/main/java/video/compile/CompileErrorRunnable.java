/*
 * Does the follow-up for a failed video compile. It logs the error under the preview activity's
 * tag and records result "fail" with the reason in the callback's tracking Bundle. It sends that
 * Bundle as a "co_recording_produce_result" event when the activity has a tracker.
 */
package video.compile;

import android.os.Bundle;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.quasavex.assistantphone.connect.activity.video.OrientationActivity;
import com.quasavex.assistantphone.connect.activity.video.VideoPreviewActivity;

import app.connect.video.PreviewDialogCallback;

public final class CompileErrorRunnable implements Runnable {
    public final VideoCompileListener listener;
    public final String error;

    public CompileErrorRunnable(VideoCompileListener videoCompileListener, String str) {
        this.listener = videoCompileListener;
        this.error = str;
    }

    @Override
    public final void run() {
        VideoCompileListener listener = this.listener;
        String error = this.error;
        // VideoCompileListener posts this runnable only when the dialog's listener is non-null.
        // The cast relies on that listener being a PreviewDialogCallback.
        PreviewDialogCallback callback = (PreviewDialogCallback) listener.dialog.listener;
        String tag = VideoPreviewActivity.TAG;
        Logger.e(VideoPreviewActivity.TAG, "onCompileError: " + error);
        callback.trackParams.putString("result", "fail");
        callback.trackParams.putString("fail_reason", error);
        OrientationActivity orientationActivity = callback.activity;
        Bundle trackParams = callback.trackParams;
        ITracker tracker = orientationActivity.tracker;
        // With no tracker no event is sent, but the Bundle keeps the "fail" keys written above.
        if (tracker != null) {
            tracker.track("co_recording_produce_result", trackParams);
        }
    }
}
