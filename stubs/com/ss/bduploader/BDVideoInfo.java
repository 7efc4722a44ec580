// Stand-in for the uploader SDK's video/file upload state handed to the listener.
package com.ss.bduploader;

public class BDVideoInfo {
    public long mProgress;
    public String mTosKey;
    public String mVideoId;
    public String mCoverUri;
    public long mErrorCode;
    public String mErrorMsg;
}
