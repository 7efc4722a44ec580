package com.bytedance.account.sdk.login.ui;

import android.net.Uri;

/**
 * 登录页面 视频容器.
 */
public interface IVideoContainer {

    /*尝试播放*/
    void tryPlayVideo(Uri uri, boolean isDefaultPath);

    /*恢复播放*/
    void resumeVideo();

    /*暂停播放*/
    void pauseVideo();

}
