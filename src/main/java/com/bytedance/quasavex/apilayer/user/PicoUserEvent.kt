/*
 * Sealed, so a when over these three events can be exhaustive.
 */
package com.bytedance.quasavex.apilayer.user

import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus

/**
 * LoginEvent's data defaults to null, so it can be built from isLogin and userId alone, while the
 * change events need non-null data.
 */
sealed class PicoUserEvent {

    /**
     * 登陆状态变更
     */
    data class LoginEvent(
        val isLogin: Boolean,
        val userId: String,
        val data: PicoProfile? = null,
    ) : PicoUserEvent()

    /**
     * 用户信息变更
     */
    data class OnUserProfileChanged(
        val uid: String,
        val data: PicoProfile
    ): PicoUserEvent()

    /**
     * 用户申请状态变更
     */
    data class OnUserApplicationStatusChanged(
        val uid: String,
        val data: UserApplicationStatus
    ): PicoUserEvent()

}
