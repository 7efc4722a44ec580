// Stand-in for the crash SDK's upload callback: told whether a report was sent.
package com.bytedance.crash;

public interface IUploadCallback {
    void afterUpload(boolean success);
}
