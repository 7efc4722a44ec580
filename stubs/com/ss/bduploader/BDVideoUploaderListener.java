// Stand-in for the uploader SDK's video/file upload listener (what: 0 done, 1 progress, 2 failed).
package com.ss.bduploader;

public interface BDVideoUploaderListener {
    void onNotify(int what, long taskId, BDVideoInfo info);

    void onLog(int what, int code, String info);

    void onUploadVideoStage(int what, long msgId);

    int videoUploadCheckNetState(int netType, int subNetType);

    String getStringFromExtern(int key);
}
