/*
 * Keeps the current user's session in memory: login creates a session for the given id, logout
 * drops it, and the getters read whatever is held.
 */
package com.quasavex.app.fundation.service

import com.quasavex.app.fundation.service.interfaces.IUserStateManager

import app.user.UserSession as DefaultUserKVStorage
import app.user.UserIdProvider as UserKVStorage

class UserStateManagerImpl : IUserStateManager {
    private var _userKvStorage: UserKVStorage? = null

    override fun onLogin(userId: String) {
        // A repeat login with the same id keeps the existing session, while a different id
        // replaces it.
        if (_userKvStorage == null || _userKvStorage?.userId != userId) {
            _userKvStorage = DefaultUserKVStorage(userId)
        }
    }

    override fun onLogout() {
        _userKvStorage = null
    }

    override fun getUserId(): String {
        // Empty string while logged out.
        return _userKvStorage?.userId ?: ""
    }

    override fun getUserKVStorage(): UserKVStorage? {
        return _userKvStorage
    }

}
