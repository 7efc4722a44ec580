// Stand-in for the uploader SDK's image upload listener (what: 1 progress, 6 done, 7 failed).
package com.ss.bduploader;

public interface BDImageUploaderListener {
    void onNotify(int what, long taskId, BDImageInfo info);

    void onLog(int what, int code, String info);

    int imageUploadCheckNetState(int netType, int subNetType);
}
