/*
 * Callback through which a file name is passed back to the caller.
 */
package com.quasavex.assistantphone.ui.callback;

public interface PostFileUpdateCallback {
    // 获取文件名称
    void getFileName(String fileName);
}
