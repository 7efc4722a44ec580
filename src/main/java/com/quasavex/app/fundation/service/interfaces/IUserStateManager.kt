/*
 * Service contract for login state: callers report login and logout, then read back the user id
 * and the per-user storage.
 */
package com.quasavex.app.fundation.service.interfaces

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService

import app.user.UserIdProvider as UserKVStorage

@Keep
interface IUserStateManager : IService {
    fun onLogin(userId: String)
    fun onLogout()
    fun getUserId(): String
    /**
     * Null while no user is logged in.
     */
    fun getUserKVStorage(): UserKVStorage?
}
