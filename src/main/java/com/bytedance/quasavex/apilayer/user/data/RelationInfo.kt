package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RelationInfo(
    //拉取用户详情接口，是否把我加入了黑名单 true 拉黑了 false 没拉黑
    val block: Boolean?,
    //拉取用户详情接口，我如果在黑名单就是true 没在就是false
    val be_block: Boolean?,
    //是否关注了我
    val applied: Boolean?,
    //互相关注的关系：0 undefined,1 means not friend 2 means my single friend 3 means other single friend 4 means both friend
    @SerializedName("friend_type")
    val friend_type: Int?
) {
    /**
     * A null friend_type is read as 0, which yields Undefined.
     */
    val friendType: FriendType get() = FriendType.create(friend_type ?: 0)
}
