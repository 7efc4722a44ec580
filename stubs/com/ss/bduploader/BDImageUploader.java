// Stand-in for the uploader SDK's image uploader: start() stores the file (path or reader) in the local object
// store on a background thread and notifies progress, then done with the key, or failed.
package com.ss.bduploader;

import java.util.TreeMap;

public class BDImageUploader {
    private BDImageUploaderListener mListener;
    private BDMediaDataReader mReader;
    private String[] mPaths;
    private String mSpaceName;
    private String mAccessKey;
    private String mSecretKey;
    private String mSessionToken;
    private String mDomain;
    private volatile boolean mStopped;

    public void setListener(BDImageUploaderListener listener) {
        mListener = listener;
    }

    public void setFilePath(int count, String[] paths) {
        mPaths = paths;
    }

    public void setMediaDataReader(BDMediaDataReader reader, int count) {
        mReader = reader;
    }

    public void setUploadDomain(String domain) {
        mDomain = domain;
    }

    public void setTopAccessKey(String key) {
        mAccessKey = key;
    }

    public void setTopSecretKey(String key) {
        mSecretKey = key;
    }

    public void setTopSessionToken(String token) {
        mSessionToken = token;
    }

    public void setSpaceName(String spaceName) {
        mSpaceName = spaceName;
    }

    public void setFileRetryCount(int count) {
    }

    public void setSocketNum(int num) {
    }

    public void setRWTimeout(int timeout) {
    }

    public void setTranTimeOutUnit(int unit) {
    }

    public void setMaxFailTime(int time) {
    }

    public void setProcessActionType(int type) {
    }

    public void setObjectType(String type) {
    }

    public void setConfig(TreeMap<String, Object> config) {
    }

    public void setSliceSize(int size) {
    }

    public void setEnableHttps(int enable) {
    }

    public void setOpenBoe(boolean open) {
    }

    public void start() {
        mStopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BDImageInfo info = new BDImageInfo();
                try {
                    if (mAccessKey == null || mSessionToken == null) {
                        throw new IllegalStateException("no upload token");
                    }
                    info.mProgress = 0;
                    post(1, info);
                    String key = LocalObjectStore.put(mSpaceName, mReader, mPaths != null && mPaths.length > 0 ? mPaths[0] : null);
                    if (mStopped) {
                        return;
                    }
                    info.mProgress = 100;
                    info.mImageTosKey = key;
                    LocalObjectStore.event("image_upload_done", key, null);
                    post(6, info);
                } catch (Exception e) {
                    info.mErrorCode = -1;
                    info.mErrorMsg = String.valueOf(e.getMessage());
                    LocalObjectStore.event("image_upload_fail", null, info.mErrorMsg);
                    post(7, info);
                }
            }
        }, "bduploader-image").start();
    }

    private void post(int what, BDImageInfo info) {
        if (mListener != null && !mStopped) {
            mListener.onNotify(what, hashCode(), info);
        }
    }

    public void stop() {
        mStopped = true;
    }

    public void close() {
        mStopped = true;
        mListener = null;
    }
}
