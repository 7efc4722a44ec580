/*
 * Models a forum user's growth profile as Gson parses it from JSON, with each @SerializedName
 * tying a snake_case key to a Kotlin property. Every top-level section is nullable, so a response
 * that leaves out a section still maps onto this class. The nested types hold the account,
 * check-in, content-count, ban and growth details.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BeanUserGrowth(
        @SerializedName("account")
        val account: Account?,
        @SerializedName("checkin_status")
        val checkinStatus: CheckinStatus?,
        @SerializedName("content_count")
        val contentCount: ContentCount?,
        @SerializedName("forbidden_info")
        val forbiddenInfo: ForbiddenInfo?,
        @SerializedName("growth_info")
        val growthInfo: GrowthInfo?,
        @SerializedName("interact_count")
        val interactCount: InteractCount?,
        @SerializedName("user")
        val user: User?,
        @SerializedName("user_org_role")
        var userOrgRole: UserOrgRole?
) {
    /**
     * Falls back to false when checkin_status is missing, so an absent section reads as not
     * checked in.
     */
    val isCheckin: Boolean
        get() = checkinStatus?.isCheckin ?: false


    data class Account(
            @SerializedName("has_password") val hasPassword: Boolean,
            @SerializedName("has_phone") val hasPhone: Boolean,
            @SerializedName("last_login_time") val lastLoginTime: Long,
            @SerializedName("register_time") val registerTime: Long
    )

    data class GrowthInfo(
            @SerializedName("last_access_time")
            val lastAccessTime: Long,
            @SerializedName("online_time")
            val onlineTime: Long,
            @SerializedName("point")
            val point: Long
    )

    data class CheckinStatus(
            @SerializedName("continuous_count")
            val continuousCount: Int,
            @SerializedName("is_checkin")
            val isCheckin: Boolean,
            @SerializedName("sum_count")
            val sumCount: Int
    )

    /**
     * Keys arrive as they appear in the publish_count object, each paired with its count.
     */
    data class ContentCount(
            @SerializedName("publish_count")
            val publishCount: Map<String, Int>
    )

    /**
     * The operator comes as both a nested User object and a separate id string, and either may be
     * null.
     */
    data class ForbiddenInfo(
            @SerializedName("create_time")
            val createTime: Long,
            @SerializedName("forbidden_time")
            val forbiddenTime: Long,
            @SerializedName("op_user")
            val opUser: User?,
            @SerializedName("op_user_id")
            val opUserId: String?,
            @SerializedName("reason_id")
            val reasonId: String?,
            @SerializedName("update_time")
            val updateTime: Long,
            @SerializedName("user_id")
            val userId: String?
    )
}
