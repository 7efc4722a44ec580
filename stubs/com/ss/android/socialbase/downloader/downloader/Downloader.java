// Stand-in for the downloader SDK's manager: keeps each running download's main-thread listener by id.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Downloader {
    private static final Downloader sInstance = new Downloader();
    private final Map<Integer, IDownloadListener> mListeners = new ConcurrentHashMap<>();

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
}
