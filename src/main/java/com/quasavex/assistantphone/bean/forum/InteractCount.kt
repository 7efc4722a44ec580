/*
 * Pairs each action count a user made with the matching got_ count received. BeanUserItem reads
 * gotLikeCount for likes.
 */
package com.quasavex.assistantphone.bean.forum

import com.google.gson.annotations.SerializedName

data class InteractCount(
    @SerializedName("collect_count")
    val collectCount: Int,
    @SerializedName("comment_count")
    val commentCount: Int,
    @SerializedName("got_collect_count")
    val gotCollectCount: Int,
    @SerializedName("got_comment_count")
    val gotCommentCount: Int,
    @SerializedName("got_like_count")
    val gotLikeCount: Int,
    @SerializedName("like_count")
    val likeCount: Int
)
