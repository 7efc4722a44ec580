// Stand-in for the downloader SDK's download request: fetches a URL over HTTP into savePath/name on a worker
// thread (with retries), telling the main-thread listener each stage.
package com.ss.android.socialbase.downloader.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadTask {
    private final Context mContext;
    private String mUrl;
    private String mName;
    private String mSavePath;
    private int mRetryCount;
    private IDownloadListener mListener;
    private java.util.List<HttpHeader> mHeaders = java.util.Collections.emptyList();

    public DownloadTask(Context context) {
        mContext = context;
    }

    public DownloadTask url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadTask name(String name) {
        mName = name;
        return this;
    }

    public DownloadTask savePath(String savePath) {
        mSavePath = savePath;
        return this;
    }

    public DownloadTask onlyWifi(boolean onlyWifi) {
        return this;
    }

    public DownloadTask retryCount(int retryCount) {
        mRetryCount = retryCount;
        return this;
    }

    public DownloadTask extraHeaders(java.util.List<HttpHeader> headers) {
        mHeaders = headers;
        return this;
    }

    public DownloadTask mainThreadListener(IDownloadListener listener) {
        mListener = listener;
        return this;
    }

    /** Starts the download; the id names it to Downloader. */
    public int download() {
        final Downloader downloader = Downloader.getInstance(mContext);
        final DownloadInfo info = new DownloadInfo((mUrl + "|" + mSavePath + "|" + mName).hashCode(), mUrl, mName, mSavePath);
        downloader.setMainThreadListener(info.getId(), mListener);
        final AtomicBoolean canceled = downloader.start(info.getId());
        new Thread(() -> run(downloader, info, canceled), "download-" + info.getId()).start();
        return info.getId();
    }

    private void run(Downloader downloader, DownloadInfo info, AtomicBoolean canceled) {
        tell(downloader, info, Stage.PREPARE, null);
        tell(downloader, info, Stage.START, null);
        BaseException error = null;
        for (int attempt = 0; attempt <= mRetryCount && !canceled.get(); attempt++) {
            if (attempt > 0) {
                tell(downloader, info, Stage.RETRY, error);
            }
            try {
                fetch(downloader, info, canceled);
                tell(downloader, info, Stage.SUCCESS, null);
                return;
            } catch (Exception e) {
                error = e instanceof BaseException ? (BaseException) e : new BaseException(1000, String.valueOf(e));
            }
        }
        tell(downloader, info, canceled.get() ? Stage.CANCELED : Stage.FAILED, error);
    }

    private void fetch(Downloader downloader, DownloadInfo info, AtomicBoolean canceled) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
        for (HttpHeader header : mHeaders) {
            connection.setRequestProperty(header.getName(), header.getValue());
        }
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new BaseException(code, "http " + code);
            }
            info.totalBytes = connection.getContentLengthLong();
            File target = new File(info.getTargetFilePath());
            File part = new File(target.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                info.curBytes = 0;
                while (!canceled.get() && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    info.curBytes += n;
                }
            }
            if (canceled.get()) {
                part.delete();
                throw new BaseException(1002, "canceled");
            }
            if (!part.renameTo(target)) {
                throw new BaseException(1001, "cannot write " + target);
            }
            tell(downloader, info, Stage.PROGRESS, null);
        } finally {
            connection.disconnect();
        }
    }

    private enum Stage { PREPARE, START, PROGRESS, RETRY, SUCCESS, CANCELED, FAILED }

    private static void tell(Downloader downloader, DownloadInfo info, Stage stage, BaseException e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            IDownloadListener l = downloader.getMainThreadListener(info.getId());
            if (l == null) {
                return;
            }
            switch (stage) {
                case PREPARE: l.onPrepare(info); break;
                case START: l.onStart(info); l.onFirstStart(info); break;
                case PROGRESS: l.onProgress(info); break;
                case RETRY: l.onRetry(info, e); break;
                case SUCCESS: l.onSuccessed(info); l.onFirstSuccess(info); break;
                case CANCELED: l.onCanceled(info); break;
                default: l.onFailed(info, e); break;
            }
        });
    }
}
