/*
 * Holds one user's record as Gson maps it from JSON, with nested account, address and
 * publish-count types. Its derived properties read the nullable parts and fall back to 0 or an
 * empty string, so callers never see null.
 */
package com.quasavex.assistantphone.bean.forum

import com.google.gson.annotations.SerializedName

data class BeanUserItem(
    @SerializedName("account")
    val account: Account,
    @SerializedName("address")
    val address: Address,
    @SerializedName("content_count")
    val contentCount: ContentCount?,
    @SerializedName("interact_count")
    val interactCount: InteractCount?,
    @SerializedName("user")
    val user: User?,
    @SerializedName("user_org_role")
    var userOrgRole: UserOrgRole?,
) {
    data class Account(
        @SerializedName("has_password")
        val hasPassword: Boolean,
        @SerializedName("has_phone")
        val hasPhone: Boolean,
        @SerializedName("last_login_time")
        val lastLoginTime: Int,
        @SerializedName("register_time")
        val registerTime: Int
    )

    data class Address(
        @SerializedName("email")
        val email: String
    )

    data class ContentCount(
        @SerializedName("publish_count")
        val publishCount: Map<String, Int>
    )

    val posts: Int
        get() = try {
            // Returns the count stored under the key "2"; a null content count, missing map or
            // absent key all give 0.
            contentCount?.publishCount?.get("2") ?: 0
        } catch (e: Exception) {
            0
        }

    /**
     * Counts likes this user received, not likes given; 0 when interactCount is null.
     */
    val likes: Int
        get() = interactCount?.gotLikeCount ?: 0

    val userName: String
        get() = user?.name ?: ""

    val userIcon: String
        get() = user?.avatar?.url ?: ""

    val userId: String
        get() = user?.userId ?: ""
}
