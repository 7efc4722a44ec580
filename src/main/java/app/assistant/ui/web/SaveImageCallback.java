/*
 * Download callback tied to a SaveImageDialog. It reports the result with a toast and, on success,
 * saves the image at the stored url to the album.
 */
package app.assistant.ui.web;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.ui.view.SaveImageDialog;

import app.media.util.MediaSaver;
import app.network.callback.DownloadCallback;

public class SaveImageCallback implements DownloadCallback {
    public final SaveImageDialog dialog;
    public final String url;

    public SaveImageCallback(SaveImageDialog saveImageDialog, String str) {
        this.dialog = saveImageDialog;
        this.url = str;
    }

    @Override
    public void onFailure(Exception exc) {
        this.dialog.getContext();
        GlobalUIManager.showToast("图片下载失败", null, null);
    }

    @Override
    public void onProgress(long j, long j2, float f) {
    }

    /**
     * Saves from the url given at construction, not the string passed to onSuccess. The
     * IgnoreUriHandler callback discards the save result.
     */
    @Override
    public void onSuccess(String str) {
        String url = this.url;
        this.dialog.getContext();
        GlobalUIManager.showToast("图片下载完成", null, null);
        MediaSaver.INSTANCE.saveImageToAlbum(LaunchApplication.getContext(), url, IgnoreUriHandler.INSTANCE);
    }
}
