// Stand-in for the uploader SDK's ImageX uploader: start() stores each file in the local object store on a
// background thread under the service id, reporting progress and each file's key, then all done, or failed.
package com.ss.bduploader;

public class BDImageXUploader {
    private BDImageXUploaderListener mListener;
    private String[] mPaths;
    private String mServiceId;
    private String mAccessKey;
    private String mSessionToken;
    private volatile boolean mClosed;

    public void setListener(BDImageXUploaderListener listener) {
        mListener = listener;
    }

    public void setFilePath(int count, String[] paths) {
        mPaths = paths;
    }

    public void setUploadDomain(String domain) {
    }

    public void setServiceID(String serviceId) {
        mServiceId = serviceId;
    }

    public void setTopAccessKey(String key) {
        mAccessKey = key;
    }

    public void setTopSecretKey(String key) {
    }

    public void setTopSessionToken(String token) {
        mSessionToken = token;
    }

    public void setSliceThreshold(int size) {
    }

    public void setSliceSize(int size) {
    }

    public void setSocketNum(int num) {
    }

    public void setSliceRetryCount(int count) {
    }

    public void setFileRetryCount(int count) {
    }

    public void start() {
        mClosed = false;
        new Thread(() -> {
            BDImageXInfo info = new BDImageXInfo();
            try {
                if (mAccessKey == null || mSessionToken == null) {
                    throw new IllegalStateException("no upload token");
                }
                for (int i = 0; i < mPaths.length; i++) {
                    info = new BDImageXInfo();
                    info.mFileIndex = i;
                    info.mImageTosKey = LocalObjectStore.put(mServiceId, null, mPaths[i]);
                    post(1, 100, info);
                    post(6, 0, info);
                }
                post(0, 0, null);
            } catch (Exception e) {
                LocalObjectStore.event("imagex_upload_fail", null, String.valueOf(e.getMessage()));
                post(2, 0, info);
            }
        }, "bduploader-imagex").start();
    }

    private void post(int what, long parameter, BDImageXInfo info) {
        BDImageXUploaderListener listener = mListener;
        if (listener != null && !mClosed) {
            listener.onNotify(what, parameter, info);
        }
    }

    public void close() {
        mClosed = true;
        mListener = null;
    }
}
