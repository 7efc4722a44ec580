// Stand-in for the downloader SDK's record of one download: its id, url, target file and progress.
package com.ss.android.socialbase.downloader.model;

import java.io.File;

public class DownloadInfo {
    private final int mId;
    private final String mUrl;
    private final String mName;
    private final String mSavePath;
    volatile long curBytes;
    volatile long totalBytes = -1;

    DownloadInfo(int id, String url, String name, String savePath) {
        mId = id;
        mUrl = url;
        mName = name;
        mSavePath = savePath;
    }

    public int getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getName() {
        return mName;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public String getTargetFilePath() {
        return new File(mSavePath, mName).getAbsolutePath();
    }

    public long getCurBytes() {
        return curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" + mId + ", " + mUrl + " -> " + getTargetFilePath() + ", " + curBytes + "/" + totalBytes + "}";
    }
}
