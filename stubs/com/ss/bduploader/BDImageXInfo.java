// Stand-in for the uploader SDK's ImageX upload state handed to the listener.
package com.ss.bduploader;

public class BDImageXInfo {
    public int mFileIndex;
    public String mImageTosKey;
    public String mMetaInfo;
}
