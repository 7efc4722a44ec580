// Stand-in for the uploader SDK's ImageX upload listener (what: 0 all done, 1 progress, 2 failed, 6 one file done).
package com.ss.bduploader;

public interface BDImageXUploaderListener {
    void onNotify(int what, long parameter, BDImageXInfo info);

    void onLog(int what, int code, String info);

    int imageXUploadCheckNetState(int netType, int subNetType);
}
