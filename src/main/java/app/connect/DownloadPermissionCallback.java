/*
 * Handles the permission result for a plain download. When permission is granted, it sets the
 * activity's downloading flag and calls saveToLibrary with shared false. When it is denied, it
 * only shows a toast.
 */
package app.connect;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;
import com.quasavex.assistantphone.connect.bean.FileBean;

import app.media.util.PermissionUtils;
import app.utils.AppUtilsKt;

public class DownloadPermissionCallback implements PermissionUtils.PermissionCallback {
    public final PhotoDownloadActivity activity;

    public final FileBean file;

    @Override
    public void onDenied() {
        AppUtilsKt.showToastByResId(this.activity.getApplicationContext(), R.string.permission_must_agree_all);
    }

    @Override
    public void onGranted() {
        this.activity.downloading = true;
        try {
            // Anything saveToLibrary throws is only logged; nothing about it is shown to the user
            // from here.
            PhotoDownloadActivity.saveToLibrary(this.activity, false, this.file);
        } catch (Throwable th) {
            Logger.i(PhotoDownloadActivity.TAG, "download got error " + th);
        }
    }

    public DownloadPermissionCallback(PhotoDownloadActivity photoDownloadActivity, FileBean fileBean) {
        this.activity = photoDownloadActivity;
        this.file = fileBean;
    }
}
