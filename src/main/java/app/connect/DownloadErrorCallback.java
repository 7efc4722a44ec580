/*
 * Handles a failed media download. It clears the activity's downloading flag, shows a
 * download-failed toast and posts a PhotoDownloadSetupRunnable on the activity's main handler. The
 * shared flag then picks the last step: a share-failed toast, or a tracked failure.
 */
package app.connect;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;
import com.quasavex.assistantphone.connect.bean.FileBean;

import app.gallery.track.GalleryTrackItem;
import app.gallery.track.GalleryTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadErrorCallback implements Function1 {
    public final PhotoDownloadActivity activity;

    public final boolean shared;

    public final FileBean fileBean;

    @Override
    public final Object invoke(Object obj) {
        PhotoDownloadActivity activity = this.activity;
        // The single argument is taken to be the failure's Throwable; its message goes out with
        // the tracking event.
        Throwable throwable = (Throwable) obj;
        activity.downloading = false;
        GlobalUIManager.showToast(activity.getString(R.string.connect_media_download_failed), null, null);
        activity.mainHandler.post(new PhotoDownloadSetupRunnable(activity));
        // A shared download gets a second toast and is not tracked. A plain download records a
        // false result together with the error message.
        if (this.shared) {
            activity.getApplicationContext();
            GlobalUIManager.showToast(activity.getResources().getText(R.string.connect_media_share_failed), null, null);
        } else {
            GalleryTracker.INSTANCE.trackDownloadResult(GalleryTrackItem.fromFileBean(this.fileBean), false, throwable.getMessage());
        }
        return Unit.INSTANCE;
    }

    public DownloadErrorCallback(PhotoDownloadActivity photoDownloadActivity, boolean z2, FileBean fileBean) {
        this.activity = photoDownloadActivity;
        this.shared = z2;
        this.fileBean = fileBean;
    }
}
