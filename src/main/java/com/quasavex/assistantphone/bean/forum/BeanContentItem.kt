/*
 * Models one forum post as Gson parses it from JSON, with nested classes mirroring the payload's
 * objects and each field bound to its JSON key by @SerializedName. The outer class flattens these
 * nested, often nullable parts into simple getters that fall back to "", 0 or false, so display
 * code can read them without null checks. Only the like state can change after parsing: setLike
 * and setLikeCount write into the shared InteractStatus object in place. Content status codes are
 * read through the boolean audit and deletion checks.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class BeanContentItem(
    @SerializedName("categories")
    val categories: List<Category>?,
    @SerializedName("content")
    val content: Content,
    @SerializedName("content_count")
    val contentCount: ContentCount,
    @SerializedName("interact_status")
    var interactStatus: InteractStatus?,
    @SerializedName("op_info")
    val opInfo: OpInfo,
    @SerializedName("pool_status")
    val poolStatus: PoolStatus?,
    @SerializedName("topics")
    val topics: List<Topic>?,
    @SerializedName("user")
    val user: User?,
    @SerializedName("user_org_role")
    val userOrgRole: UserOrgRole?
) : BaseForumItem() {
    /**
     * Returns the fixed code 1 for every instance, whatever the post holds.
     */
    override fun getItemType(): Int {
        return 1
    }

    /**
     * Any null link in user → avatar → url yields an empty string rather than null.
     */
    fun getAvatarCover() = user?.avatar?.url ?: ""

    fun getCommentCount() = interactStatus?.commentCount ?: 0

    fun getCreateTime() = content.createTime

    fun getLikeCount() = interactStatus?.likeCount ?: 0

    fun getMainTitle() = content.name ?: ""

    fun getPoster() = content.coverImage.url

    fun getSourceAppId() = content.extra?.source?.appId ?: 0

    fun getSubTitle() = content.abs ?: ""

    /**
     * Only the first topic counts; a null or empty list gives "", and getTopicName and isRecommend
     * read the same first entry.
     */
    fun getTopicId() = topics?.firstOrNull()?.topicId ?: ""

    fun getTopicName() = topics?.firstOrNull()?.name ?: ""

    fun getUpdateTime() = content.updateTime

    fun getUserId() = user?.userId ?: ""

    fun getUserName() = user?.name ?: ""

    /**
     * Each status check compares against a single code, so at most one of these three can be true
     * for a given post.
     */
    fun isAuditFailed() = content.status == -4

    fun isContentDeleted() = content.status == -5

    fun isGoodPoolStatus() = poolStatus?.isGood ?: false

    fun isInAudit() = content.status == 4

    fun isLike() = interactStatus?.isLike ?: false

    fun isRecPoolStatus() = poolStatus?.isRecommend ?: false

    fun isRecommend() = topics?.firstOrNull()?.isRecommend ?: false

    fun isTopPoolStatus() = poolStatus?.isTop ?: false

    /**
     * Does nothing when interactStatus is null; it does not adjust likeCount, so callers update
     * the count separately through setLikeCount.
     */
    fun setLike(isLike: Boolean) {
        interactStatus?.isLike = isLike
    }

    fun setLikeCount(likeCount: Int) {
        interactStatus?.likeCount = likeCount
    }

    /**
     * A plain class rather than a data class, so two Content objects are equal only if they are
     * the same instance.
     */
    class Content(
        @SerializedName("abstract")
        val abs: String?,
        @SerializedName("app_id")
        val appId: Int,
        @SerializedName("content")
        val content: String?,
        @SerializedName("cover_image")
        val coverImage: CoverImage,
        @SerializedName("create_time")
        val createTime: Int,
        @SerializedName("extra")
        val extra: Extra?,
        @SerializedName("item_id")
        val itemId: String,
        @SerializedName("item_type")
        val itemType: Int,
        @SerializedName("mime_type")
        val mimeType: String,
        @SerializedName("name")
        val name: String?,
        @SerializedName("parent_id")
        val parentId: String,
        @SerializedName("parent_type")
        val parentType: Int,
        @SerializedName("status")
        val status: Int,
        @SerializedName("update_time")
        val updateTime: Int,
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("version")
        val version: Int
    ) {
        /**
         * A missing source makes getSourceAppId return 0.
         */
        data class Extra(
            @SerializedName("source")
            val source: Source?
        ) {
            data class Source(
                @SerializedName("app_id")
                val appId: Int,
                @SerializedName("name")
                val name: String
            )
        }
    }

    data class ContentCount(
        @SerializedName("child_count")
        val childCount: Int,
        @SerializedName("view_count")
        val viewCount: Int
    )

    /**
     * isLike and likeCount are var so the like setters can change them after parsing; every other
     * count stays as parsed.
     */
    data class InteractStatus(
        @SerializedName("collect_count")
        val collectCount: Int,
        @SerializedName("comment_count")
        val commentCount: Int,
        @SerializedName("is_collect")
        val isCollect: Boolean,
        @SerializedName("is_join")
        val isJoin: Boolean,
        @SerializedName("is_like")
        var isLike: Boolean,
        @SerializedName("join_count")
        val joinCount: Int,
        @SerializedName("like_count")
        var likeCount: Int
    )

    data class OpInfo(
        @SerializedName("op_time")
        val opTime: Int,
        @SerializedName("op_user") val opUser: User
    )

    /**
     * Read through the is*PoolStatus getters, which give false when the whole object is absent.
     */
    data class PoolStatus(
        @SerializedName("is_good")
        val isGood: Boolean,
        @SerializedName("is_recommend")
        val isRecommend: Boolean,
        @SerializedName("is_top")
        val isTop: Boolean
    )
}
