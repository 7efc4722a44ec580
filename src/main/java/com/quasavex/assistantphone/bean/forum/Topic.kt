/*
 * Holds one forum topic as Gson maps it from JSON, each key named by @SerializedName, with nested
 * types for the cover image and the recommendation state. Every field is nullable, so a key
 * missing from the JSON leaves that property null.
 */
package com.quasavex.assistantphone.bean.forum

import com.google.gson.annotations.SerializedName

data class Topic(
    @SerializedName("abstract")
    val abstract: String?,
    @SerializedName("cover_image")
    val coverImage: CoverImage?,
    @SerializedName("create_time")
    val createTime: Long?,
    @SerializedName("create_user_id")
    val createUserId: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("op_user_id")
    val opUserId: String?,
    @SerializedName("reco_status")
    val recoStatus: RecoStatus?,
    @SerializedName("status")
    val status: Long?,
    @SerializedName("topic_id")
    val topicId: String?,
    @SerializedName("update_time")
    val updateTime: Long?
) {
    /**
     * Null recoStatus and null isRecommend both collapse to false, giving callers a plain Boolean.
     * For example, recoStatus = null gives false, and RecoStatus(true, null) gives true.
     */
    val isRecommend
        get() = recoStatus?.isRecommend ?: false

    data class CoverImage(
        @SerializedName("key")
        val key: String?,
        @SerializedName("mime_type")
        val mimeType: String?,
        @SerializedName("rid")
        val rid: String?,
        @SerializedName("size")
        val size: Long?,
        @SerializedName("url")
        val url: String?
    )

    /**
     * The recommender reuses the forum User type.
     */
    data class RecoStatus(
        @SerializedName("is_recommend")
        val isRecommend: Boolean?,
        @SerializedName("recommender")
        val recommender: User?
    )
}
