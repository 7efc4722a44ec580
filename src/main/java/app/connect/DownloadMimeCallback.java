/*
 * Handles a successful media download and receives the resolved MIME type. It clears the
 * downloading flag, toasts the file name, posts a progress reset to the main handler and tracks
 * the result for non-shared downloads. It then saves the file to the album through MediaSaver,
 * using a PhotoShareHandler built from the shared flag and the MIME type.
 */
package app.connect;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;
import com.quasavex.assistantphone.connect.bean.FileBean;

import app.gallery.track.GalleryTrackItem;
import app.gallery.track.GalleryTracker;
import app.media.util.MediaSaver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;

public final class DownloadMimeCallback implements Function1 {
    public final PhotoDownloadActivity activity;

    public final String fileName;

    public final boolean shared;

    public final FileBean fileBean;

    public final boolean openWithViewer;

    public final File file;

    public final String fileMimeHint;

    @Override
    public final Object invoke(Object obj) {
        PhotoDownloadActivity activity = this.activity;
        String mimeType = (String) obj;
        Logger.d(PhotoDownloadActivity.TAG, "onSuccess: got mimeType " + mimeType);
        activity.downloading = false;
        GlobalUIManager.showToast(this.fileName, null, null);
        // The reset is posted rather than run directly, so it runs on the main handler's thread.
        activity.mainHandler.post(new PhotoProgressResetRunnable(activity));
        if (!this.shared) {
            // Success is tracked with an empty message; shared downloads skip tracking at this
            // point.
            GalleryTracker.INSTANCE.trackDownloadResult(GalleryTrackItem.fromFileBean(this.fileBean), true, "");
        }
        PhotoShareHandler shareHandler = new PhotoShareHandler(activity, this.shared, mimeType);
        // When openWithViewer is set, the file goes to saveVideoToAlbum2, which also receives the
        // MIME type and fileMimeHint. Otherwise only the file path goes to saveImageToAlbum. Both
        // calls pass the same share handler.
        if (this.openWithViewer) {
            MediaSaver.INSTANCE.saveVideoToAlbum2(activity, this.file.getAbsolutePath(), mimeType, this.fileMimeHint, true, shareHandler);
        } else {
            MediaSaver.INSTANCE.saveImageToAlbum(activity, this.file.getAbsolutePath(), shareHandler);
        }
        return Unit.INSTANCE;
    }

    public DownloadMimeCallback(PhotoDownloadActivity photoDownloadActivity, String str, boolean z2, FileBean fileBean, boolean z3, File file, String str2) {
        this.activity = photoDownloadActivity;
        this.fileName = str;
        this.shared = z2;
        this.fileBean = fileBean;
        this.openWithViewer = z3;
        this.file = file;
        this.fileMimeHint = str2;
    }
}
