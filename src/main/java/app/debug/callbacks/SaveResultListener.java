/*
 * Download callback that, on success, adds the file at filePath to the album and shows a success
 * toast, and on failure shows an error toast.
 */
package app.debug.callbacks;

import android.content.Context;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;

import app.media.util.MediaSaver;
import app.network.callback.DownloadCallback;

import java.io.File;

public class SaveResultListener implements DownloadCallback {
    public final Context context;
    public final String filePath;

    public SaveResultListener(String filePath, Context context) {
        this.filePath = filePath;
        this.context = context;
    }

    @Override
    public void onProgress(long now, long total, float av) {
    }

    @Override
    public void onSuccess(String result) {
        File photoInfo = new File(filePath);
        if (photoInfo.exists()) {
            MediaSaver.INSTANCE.saveImageToAlbum(context, photoInfo.toString(), UriIgnoreCallback.instance);
            GlobalUIManager.showToast(context.getString(R.string.sharing_save_photo_successful));
        }
    }

    @Override
    public void onFailure(Exception e) {
        GlobalUIManager.showToast(context.getString(R.string.content_media_save_err));
    }
}
