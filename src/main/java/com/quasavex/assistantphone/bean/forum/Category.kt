/*
 * Describes one forum category as Gson maps it from JSON, with the abstract key held in abs. @Keep
 * stops shrinking from renaming it, which reflection-based parsing needs.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Category(
    @SerializedName("abstract")
    val abs: String,
    @SerializedName("category_id")
    val categoryId: String,
    @SerializedName("cover_image")
    val coverImage: CoverImage?,
    @SerializedName("create_time")
    val createTime: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("op_user_id")
    val opUserId: String,
    @SerializedName("parent_id")
    val parentId: String,
    @SerializedName("update_time")
    val updateTime: Int
) {
    /**
     * Gives an empty string when there is no cover image.
     */
    val coverUrl: String
        get() = coverImage?.url ?: ""
}
