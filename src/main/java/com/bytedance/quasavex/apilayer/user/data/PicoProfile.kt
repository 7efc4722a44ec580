/*
 * Gson-mapped user profile that exposes its raw fields through derived getters. gender and
 * onlineStatus pass the raw codes through Gender.create and OnlineStatus.create, and
 * lastOnlineInMillis scales the seconds timestamp. obtainDisplayName prefers the remark over the
 * nickname, and badge and relation data arrive as nested objects.
 */
package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PicoProfile(

    /** 账号ID */
    @SerializedName("account_id")
    val accountId: String,

    /** PICO ID */
    @SerializedName("pico_id")
    val picoId: String?,

    /** 用户设置的昵称 */
    @SerializedName("nick_name")
    val nickName: String?,

    /** 用户备注 */
    val remark: String? = null,

    /** 用户头像 */
    @SerializedName("profile")
    val avatar: String?,

    /** 性别 */
    @SerializedName("gender")
    val _gender: Int? = null,

    /** 用户简介 */
    val intro: String? = null,

    /** 用户当前状态 */
    val status: Int? = null,

    /** 最后在线时间 */
    @SerializedName("last_online")
    val lastOnline: String? = null,

    /** 基于Unix时间戳的最新在线时间，单位：秒 */
    @SerializedName("last_online_int")
    val lastOnlineInSeconds: Long? = null,

    /** 用户应用信息 */
    @SerializedName("from_app_id")
    var fromAppId: String? = null,

    //用来渲染用户badge
    @SerializedName("BadgeInfo")
    val badgeInfo: BadgeInfo? = null,

    //用来存储用户关系信息和黑名单状态
    @SerializedName("relation_info")
    val relationInfo: RelationInfo? = null

) {

    /** 账户可以显示的名字 */
    fun obtainDisplayName() = if (remark.isNullOrBlank()) {
        // A blank remark such as "  " falls through to the nickname, and a null nickname gives "",
        // so the display name is never null.
        nickName ?: ""
    } else {
        remark
    }

    /**
     * These codes share values 1 to 3 with OnlineStatus; obtainStatus returns STATUS_OFFLINE (2)
     * when status is null.
     */
    companion object {

        /** 用户在线 */
        const val STATUS_ONLINE = 1

        /** 用户离线 */
        const val STATUS_OFFLINE = 2

        /** 用户离开 */
        const val STATUS_AWAY = 3
    }

    /** 性别 */
    val gender: Gender get() = Gender.create(_gender)

    /**
     * A missing timestamp counts as 0, so null gives 0 and 90 seconds gives 90000.
     */
    val lastOnlineInMillis: Long get() = (lastOnlineInSeconds ?: 0L) * 1000

    /** 显示用户状态 */
    fun obtainStatus() = status ?: STATUS_OFFLINE

    /** 用户在线状态 */
    val onlineStatus: OnlineStatus get() = OnlineStatus.create(status)
}
