/*
 * Handles a finished video compile on the dialog's handler. It stamps the activity's compileTime,
 * logs the path, and records and tracks result "success". It then shows a toast and saves the
 * video to the album through MediaSaver. Last, it either shows a share-failed toast or opens a
 * ShareVideoDialog for the video. The compileTime set at the start is the value the share dialog
 * later gets as videoTime.
 */
package video.compile;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.video.OrientationActivity;
import com.quasavex.assistantphone.connect.activity.video.VideoPreviewActivity;
import com.quasavex.assistantphone.share.dialog.ShareVideoDialog;
import com.quasavex.assistat.tracker.TrackData;

import com.bytedance.android.standard.tools.logging.Logger;
import app.connect.video.PreviewDialogCallback;
import app.connect.video.UriNoopFunction;
import app.connect.video.VideoPreviewCallback;
import app.media.util.MediaSaver;
import app.share.VideoShareDismissListener;
import app.utils.AppUtilsKt;

public final class CompileSuccessRunnable implements Runnable {
    public final VideoCompileListener listener;
    public final String videoPath;

    public CompileSuccessRunnable(VideoCompileListener videoCompileListener, String str) {
        this.listener = videoCompileListener;
        this.videoPath = str;
    }

    @Override
    public final void run() {
        VideoCompileListener listener = this.listener;
        String videoPath = this.videoPath;
        PreviewDialogCallback callback = (PreviewDialogCallback) listener.dialog.listener;
        callback.activity.compileTime = System.currentTimeMillis();
        String tag = VideoPreviewActivity.TAG;
        Logger.d(VideoPreviewActivity.TAG, "onCompileCompleted: " + videoPath);
        callback.trackParams.putString("result", "success");
        OrientationActivity orientationActivity = callback.activity;
        Bundle trackParams = callback.trackParams;
        ITracker tracker = orientationActivity.tracker;
        // With no tracker the event is skipped, but the rest of the success handling still runs.
        if (tracker != null) {
            tracker.track("co_recording_produce_result", trackParams);
        }
        callback.activity.getApplicationContext();
        GlobalUIManager.showToast("\u5408\u6210\u7684\u89c6\u9891\u5df2\u4fdd\u5b58\u5728\u672c\u5730", null, null);
        // The album save runs before the path is checked for emptiness. Its result callback is
        // UriNoopFunction.
        MediaSaver.INSTANCE.saveVideoToAlbum2(callback.activity, videoPath, null, null, false, UriNoopFunction.INSTANCE);
        VideoPreviewActivity activity = callback.activity;
        long compileTime = activity.compileTime;
        // A null or empty path shows the shared_failed toast and opens no share dialog.
        if (TextUtils.isEmpty(videoPath)) {
            AppUtilsKt.showToastByResId(activity.getApplicationContext(), R.string.shared_failed);
        } else {
            new TrackData().extras.putString("tab_name", "mine");
            VideoPreviewCallback previewCallback = new VideoPreviewCallback(activity);
            // Offer sharing of the compiled video
            if (!activity.isFinishing() && !TextUtils.isEmpty(videoPath)) {
                ShareVideoDialog dialog = new ShareVideoDialog();
                dialog.context = activity;
                dialog.activity = activity;
                dialog.videoPath = videoPath;
                dialog.videoTime = compileTime;
                // The dismiss listener is built from the dialog itself and a VideoPreviewCallback
                // that wraps this activity.
                dialog.dismissListener = new VideoShareDismissListener(dialog, previewCallback);
                // The dialog is added to the activity's fragment manager, tagged with its simple
                // class name.
                dialog.show(activity.getSupportFragmentManager(), ShareVideoDialog.class.getSimpleName());
            }
        }
    }
}
