package com.bytedance.quasavex.apilayer.douyin

import android.app.Activity
import com.bytedance.news.common.service.manager.IService

/**
 * Wraps Douyin authorization and video sharing behind the service manager.
 */
interface IDouyinSDK : IService {

    /**
     * 获取 AccessToken
     *
     * @param activity 当前 activity
     * @param scope 权限集
     * @param showLoginDialog 授权失败后,是否提示登录对话框
     */
    fun getAccessToken(activity: Activity, scope: String, showLoginDialog: Boolean, callback: DouyinAuthCallback)

    /**
     * 分享视频到抖音
     *
     * @param activity 当前 activity
     * @param videoPath 视频本地物理存储路径
     */
    fun shareVideo(activity: Activity, videoPath: String)
}
