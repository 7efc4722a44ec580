/*
 * Decides whether to install, keep or restart an APK download, using the download id kept under
 * extra_download_id in the sp_cache preferences. With no stored id a new download starts.
 * Otherwise DownLoadUtils reports its status. A finished file in the public Downloads folder named
 * appName is installed if compareVersionCode allows it; failed or unknown downloads start again.
 * start saves each new id, so the next call checks that download.
 */
package com.quasavex.assistantphone.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

public class DownloadApk {


    public static void downloadApk(Context context, String url, String title, String appName) {
        int status;
        long versionDownloadId = SPUtils.getInstance("sp_cache").getLong("extra_download_id", -1);
        if (versionDownloadId != -1) {
            DownLoadUtils downloadUtils = DownLoadUtils.getInstance(context);
            status = downloadUtils.getDownloadStatus(versionDownloadId);
            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                // 已完成下载
                Uri downloadUri;
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appName);
                downloadUri = Uri.fromFile(file);
                if (downloadUri != null) {
                    boolean canInstall = UpdateUtils.compareVersionCode(context, downloadUri.getPath());
                    // If compareVersionCode rejects the file, the old DownloadManager entry is
                    // removed before downloading again.
                    if (canInstall) {
                        // 能够安装,则安装
                        UpdateUtils.startInstall(context, downloadUri);
                        return;
                    } else {
                        // 无法安装,移除原来的下载
                        downloadUtils.getDownloadManager().remove(versionDownloadId);
                    }
                }
                // 重新下载
                start(context, url, title, appName);
                return;
            }
            // 下载失败或者未找到下载记录,重新下载
            if (DownloadManager.STATUS_FAILED == status || -1 == status) {
                start(context, url, title, appName);
                return;
            }
            LogUtils.d("apk is already downloading");
            return;
        }
        // 首次下载,开启下载
        start(context, url, title, appName);
    }

    private static void start(Context context, String url, String title, String appName) {
        if (UpdateUtils.hasSDKCard()) {
            DownLoadUtils downloadUtils = DownLoadUtils.getInstance(context);
            long versionApkId = downloadUtils.download(url, title, "下载完成后点击打开", appName);
            // 存储apk下载id
            SPUtils.getInstance("sp_cache").put("extra_download_id", versionApkId);
        } else {
            ToastUtils.showShort("手机未安装SD卡，下载失败");
        }
    }
}
