// Stand-in for the uploader SDK's video/file uploader: start() stores the file (path or reader) in the local
// object store on a background thread and notifies progress, then done with the key, or failed.
package com.ss.bduploader;

public class BDVideoUploader {
    private BDVideoUploaderListener mListener;
    private BDMediaDataReader mReader;
    private String mPath;
    private String mSpaceName;
    private String mAccessKey;
    private String mSecretKey;
    private String mSessionToken;
    private String mDomain;
    private volatile boolean mStopped;
    private String mTraceId;
    private String mUserReference;

    public void setListener(BDVideoUploaderListener listener) {
        mListener = listener;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    public void setUserReference(String userReference) {
        mUserReference = userReference;
    }

    public void setPathName(String path) {
        mPath = path;
    }

    public void setMediaDataReader(BDMediaDataReader reader) {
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

    public void setEnableExternDNS(int enable) {
    }

    public void setEnableHttps(int enable) {
    }

    public void setOpenBoe(boolean open) {
    }

    public void setDataTransportProtocol(int protocol) {
    }

    public void setNetworkType(int key, int type) {
    }

    public void setFileRetryCount(int count) {
    }

    public void setEnableFiletryHttps(int enable) {
    }

    public void setSliceReTryCount(int count) {
    }

    public void setSliceSize(int size) {
    }

    public void setSocketNum(int num) {
    }

    public void setRWTimeout(int timeout) {
    }

    public void setMaxFailTime(int time) {
    }

    public void setTranTimeOutUnit(int unit) {
    }

    public void setTcpOpenTimeOutMilliSec(int ms) {
    }

    public void setEnableBigFile(int enable) {
    }

    public void setObjectType(String type) {
    }

    public void setPoster(float time) {
    }

    public void setDiskResumeOption(int option) {
    }

    public void setDiskResumeUniqueKey(String key) {
    }

    public void start() {
        mStopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BDVideoInfo info = new BDVideoInfo();
                try {
                    if (mAccessKey == null || mSessionToken == null) {
                        throw new IllegalStateException("no upload token");
                    }
                    post(1, info);
                    String key = LocalObjectStore.put(mSpaceName, mReader, mPath);
                    if (mStopped) {
                        return;
                    }
                    info.mProgress = 100;
                    info.mTosKey = key;
                    info.mVideoId = key;
                    LocalObjectStore.event("video_upload_done", key, null);
                    post(0, info);
                } catch (Exception e) {
                    info.mErrorCode = -1;
                    info.mErrorMsg = String.valueOf(e.getMessage());
                    LocalObjectStore.event("video_upload_fail", null, info.mErrorMsg);
                    post(2, info);
                }
            }
        }, "bduploader-video").start();
    }

    private void post(int what, BDVideoInfo info) {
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
