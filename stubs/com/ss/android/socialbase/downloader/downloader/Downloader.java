// Stand-in for the downloader SDK's manager: keeps each running download's main-thread listener by id, and cancels a download by id.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class Downloader {
    private static final Downloader sInstance = new Downloader();
    private final Map<Integer, IDownloadListener> mListeners = new ConcurrentHashMap<>();
    private final Map<Integer, AtomicBoolean> mCanceled = new ConcurrentHashMap<>();

    public static Downloader getInstance(Context context) {
        return sInstance;
    }

    public void setMainThreadListener(int id, IDownloadListener listener) {
        if (listener != null) {
            mListeners.put(id, listener);
        }
    }

    public IDownloadListener getMainThreadListener(int id) {
        return mListeners.get(id);
    }

    public void removeMainThreadListener(int id, IDownloadListener listener) {
        if (listener == null || mListeners.get(id) == listener) {
            mListeners.remove(id);
        }
    }

    /** Gives a starting run of download id its own cancel flag, which its worker checks. */
    public AtomicBoolean start(int id) {
        AtomicBoolean canceled = new AtomicBoolean();
        mCanceled.put(id, canceled);
        return canceled;
    }

    /** Stops the current run of download id: no further reads or retries, the partial file is dropped. */
    public void cancel(int id) {
        AtomicBoolean canceled = mCanceled.get(id);
        if (canceled != null) {
            canceled.set(true);
        }
    }
}
