/*
 * Models one topic entry in a forum list, built by Gson from four optional JSON sections. The get
 * and is helpers reach into the nullable sections and replace any missing link with an empty
 * string, zero or false, so callers never handle null. The nested OpInfo and RecoStatus types
 * carry operator and recommendation details. Like the outer class, they override equals, hashCode
 * and toString by hand, treat two null fields as equal and hash a null field as 0.
 */
package com.quasavex.assistantphone.bean.forum

import com.google.gson.annotations.SerializedName

data class BeanTopicItem(
    @SerializedName("count")
    val count: Count?,
    @SerializedName("data")
    val data: Topic?,
    @SerializedName("op_info")
    val opInfo: OpInfo?,
    @SerializedName("reco_status")
    val recoStatus: RecoStatus?
) {

    /**
     * Returns "" when data, its coverImage or that image's url is null, so a missing cover and an
     * empty url look the same to callers.
     */
    fun getCoverUrl(): String {
        return data?.coverImage?.url ?: ""
    }

    /**
     * A missing count section or viewCount reports 0 views.
     */
    fun getViewCount(): Int {
        return count?.viewCount ?: 0
    }

    fun getTopicName(): String {
        return data?.name ?: ""
    }

    fun getTopicId(): String {
        return data?.topicId ?: ""
    }

    /**
     * A null recoStatus and a null isRecommend both count as not recommended, so a three-state
     * JSON value collapses to two.
     */
    fun isRecommend(): Boolean {
        return recoStatus?.isRecommend ?: false
    }

    data class OpInfo(
        @SerializedName("op_resource")
        val opResource: String?,
        @SerializedName("op_time")
        val opTime: Long?,
        @SerializedName("op_user")
        val opUser: User?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpInfo) return false

            if (opResource != other.opResource) return false
            if (opTime != other.opTime) return false
            if (opUser != other.opUser) return false

            return true
        }

        override fun hashCode(): Int {
            // A null field contributes 0, so OpInfo(null, null, null) hashes to 0 through every
            // step.
            var result = opResource?.hashCode() ?: 0
            result = 31 * result + (opTime?.hashCode() ?: 0)
            result = 31 * result + (opUser?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OpInfo(opResource=$opResource, opTime=$opTime, opUser=$opUser)"
        }
    }

    data class RecoStatus(
        @SerializedName("is_recommend")
        val isRecommend: Boolean?,
        @SerializedName("recommender")
        val recommender: User?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecoStatus) return false

            if (isRecommend != other.isRecommend) return false
            if (recommender != other.recommender) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isRecommend?.hashCode() ?: 0
            result = 31 * result + (recommender?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "RecoStatus(isRecommend=$isRecommend, recommender=$recommender)"
        }
    }

    /**
     * Each section is compared with its own equals; for OpInfo and RecoStatus that check goes
     * field by field, so separately parsed identical sections match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeanTopicItem) return false

        if (count != other.count) return false
        if (data != other.data) return false
        if (opInfo != other.opInfo) return false
        if (recoStatus != other.recoStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = count?.hashCode() ?: 0
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (opInfo?.hashCode() ?: 0)
        result = 31 * result + (recoStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BeanTopicItem(count=$count, data=$data, opInfo=$opInfo, recoStatus=$recoStatus)"
    }
}
