package com.bytedance.quasavex.apilayer.user.data

/** 与用户的关系信息 */
enum class FriendType(val value: Int) {

    /** 未设置状态 */
    Undefined(0),

    /** 单方不是我的好友，且不是我的粉丝 */
    Neither(1),

    /** 只是我的好友 */
    MySideSingle(2),

    /** 只是我的粉丝 */
    OtherSideSingle(3),

    /** 双方互相关注，好友 */
    Both(4),

    ;

    companion object {

        /**
         * Codes 1 to 4 map to their entries; 0, negatives and any other number fall back to
         * Undefined, so create(7) gives Undefined.
         */
        fun create(integer: Int): FriendType {
            return when (integer) {
                1 -> Neither
                2 -> MySideSingle
                3 -> OtherSideSingle
                4 -> Both
                else -> Undefined
            }
        }
    }

    /** 是否有关注关系（是我的粉丝，或者是我的好友） */
    fun getHasFriendRelationShip() = this == OtherSideSingle || this == Both || this == MySideSingle

    /** 我是否关注 */
    fun isMyFriend() = this == MySideSingle || this == Both
}
