// Stand-in for the video SDK's error: an unchecked exception with the SDK's result code and description.
package com.ss.android.vesdk;

public class VEException extends RuntimeException {
    private final int mRetCd;
    private final String mMsgDes;

    public VEException(int retCd, String msgDes) {
        super(retCd + ": " + msgDes);
        mRetCd = retCd;
        mMsgDes = msgDes;
    }

    public String getMsgDes() {
        return mMsgDes;
    }
}
