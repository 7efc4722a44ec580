// Stand-in for the uploader SDK's image upload state handed to the listener.
package com.ss.bduploader;

public class BDImageInfo {
    public long mProgress;
    public String mImageTosKey;
    public String mEncryptionMeta;
    public long mErrorCode;
    public String mErrorMsg;
}
