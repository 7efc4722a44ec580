/*
 * Keeps the personal recommendation switch in the framework preferences, reading it as on when it
 * was never set.
 */
package com.bytedance.mpaas.utils

// App设置项
object AppSettingsUtils {
    // 推荐设置-开关状态
    private const val PERSONAL_RECOMMEND_STATUS = "personal_recommend_status"

    @JvmStatic
    fun getPersonalRecommendStatus(): Boolean {
        return MPFrameworkUtils.frameworkSp.getBoolean(PERSONAL_RECOMMEND_STATUS, true)
    }

    @JvmStatic
    fun setPersonalRecommendStatus(status: Boolean): Boolean {
        // commit writes synchronously and returns whether the write succeeded.
        return MPFrameworkUtils.frameworkSp.edit().putBoolean(PERSONAL_RECOMMEND_STATUS, status).commit()
    }

}
