package com.bytedance.quasavex.apilayer.config

import android.app.Application
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

/**
 * Supplies app-wide configuration, including the region, network environment and base URLs.
 */
interface IAppConfigProvider : IService {

    val application: Application

    /**
     * region: app 全局归属地
     */
    val region: Region

    /**
     * 处理网络环境相关的需求 eg: ppe\boe
     */
    val networkEnv: TTNetworkENV

    /**
     * @return baseUrlOfUserApi
     */
    val baseUrlOfUserApi: String

    /**
     * Base URL used for email push requests.
     */
    val emailPushBaseUrl: String

    val vrPushBaseUrl: String

    /**
     * @return rtc 推流的 appId
     */
    val rtcAppId: String

    /**
     * @return rtcRunTimeParams 传递给视频推流接口的参数
     */
    val rtcRuntimeParams: JSONObject?

    /**
     * 利用 字符串key 访问 string.xml 里的变量
     */
    fun getString(key: StringConstantKey): String

    /**
     * @return isRTCCastEntranceEnable
     */
    val isRTCCastEntranceEnable: Boolean

    /**
     * @return isMRCEntranceEnable
     */
    val isMRCEntranceEnable: Boolean

}
