package app.download.task;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Hands the downloader's stages of one file to the task's callbacks: progress, the saved path,
 * the error.
 */
public final class StringDecoder implements IDownloadListener {
    public final Function3 onProgress;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    public StringDecoder(Function3 onProgress, Function1 onSuccess, Function1 onFailure) {
        this.onProgress = onProgress;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void onPrepare(DownloadInfo info) {
    }

    @Override
    public void onStart(DownloadInfo info) {
    }

    @Override
    public void onProgress(DownloadInfo info) {
        long total = info.getTotalBytes();
        float fraction = total > 0 ? (float) info.getCurBytes() / total : 1f;
        onProgress.invoke(info.getCurBytes(), total, fraction);
    }

    @Override
    public void onPause(DownloadInfo info) {
    }

    @Override
    public void onSuccessed(DownloadInfo info) {
        onSuccess.invoke(info.getTargetFilePath());
    }

    @Override
    public void onFailed(DownloadInfo info, BaseException e) {
        onFailure.invoke(e);
    }

    @Override
    public void onCanceled(DownloadInfo info) {
        onFailure.invoke(new Exception("download canceled"));
    }

    @Override
    public void onFirstStart(DownloadInfo info) {
    }

    @Override
    public void onFirstSuccess(DownloadInfo info) {
    }

    @Override
    public void onRetry(DownloadInfo info, BaseException e) {
    }

    @Override
    public void onRetryDelay(DownloadInfo info, BaseException e) {
    }
}
