package app.download.task;

import app.network.callback.DownloadCallback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Hands a file download's answer to the task's callbacks: the saved path, the error, the progress.
 */
public final class DownloadCallbackWrapper implements DownloadCallback {
    public final int attempt;
    public final Function1 onSuccess;
    public final String url;
    public final String savePath;
    public final Function1 onFailure;
    public final Function3 onProgress;

    public DownloadCallbackWrapper(int attempt, Function1 onSuccess, String url, String savePath, Function1 onFailure, Function3 onProgress) {
        this.attempt = attempt;
        this.onSuccess = onSuccess;
        this.url = url;
        this.savePath = savePath;
        this.onFailure = onFailure;
        this.onProgress = onProgress;
    }

    @Override
    public void onSuccess(String result) {
        onSuccess.invoke(savePath);
    }

    @Override
    public void onFailure(Exception e) {
        onFailure.invoke(e);
    }

    @Override
    public void onProgress(long alreadyCount, long totalCount, float progress) {
        onProgress.invoke(alreadyCount, totalCount, progress);
    }
}
