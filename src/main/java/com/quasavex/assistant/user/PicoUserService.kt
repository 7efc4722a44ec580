/*
 * Tracks the logged-in user's profile and sends login, profile and application-status events to
 * subscribed listeners. Profiles come from the friend network API through suspending calls, and
 * any thrown error is logged and turned into null. onLogin records the user, fetches the profile
 * on the process lifecycle scope, caches it in _profile and then dispatches a login event.
 * onLogout clears the cache at once. onUserInfoChange patches one field of the cached profile from
 * the local session, or falls back to onLogin when nothing is cached.
 */
package com.quasavex.assistant.user

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.user.IPicoUserEventListener
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.bytedance.quasavex.apilayer.user.PicoUserEvent
import com.bytedance.quasavex.apilayer.user.Subscription
import com.bytedance.quasavex.apilayer.user.data.AccountRequestOption
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus
import com.quasavex.app.fundation.service.interfaces.IUserStateManager
import com.quasavex.assistant.friend.network.AccountRequestBody
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistant.friend.network.UserApplicationStatusRequestBody
import com.quasavex.assistant.friend.service.IFriendService
import app.friend.api.FriendApiProvider
import app.utils.enqueueCallSuspend
import app.core2.UserSession
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArraySet

class PicoUserService: IPicoUserService {
    companion object {
        private const val TAG = "PicoUserService"
    }

    private val stateManager: IUserStateManager =
        ServiceManager.getService(IUserStateManager::class.java)

    /**
     * The getter asks the provider again on every access instead of keeping one instance.
     */
    private val friendApiService: FriendApiService
        get() = FriendApiProvider.getFriendApi()

    /**
     * Volatile because the coroutine in onLogin writes it while other threads may read it through
     * getLoginProfile or onUserInfoChange.
     */
    @Volatile
    private var _profile:PicoProfile? = null

    /**
     * Each forEach walks a snapshot, so subscribing or cancelling during a dispatch does not
     * affect the loop in progress. Adding the same listener twice stores it once.
     */
    private val _setOfListener = CopyOnWriteArraySet<IPicoUserEventListener>()

    fun getUserId():String {
        return stateManager.getUserId()
    }

    /**
     * Delivers the event on the calling thread to every listener registered at that moment.
     */
    private fun dispatchEvent(event:PicoUserEvent.LoginEvent) {
        Logger.i(TAG, "dispatchEvent ${_setOfListener.size}")
        _setOfListener.firstOrNull()?.let {
            _setOfListener.forEach {l->
                l.onEvent(event)
            }
        }
    }

    /**
     * Asks for a single id and returns the first entry of the response list. The result is null
     * when the call throws, when data or list is null, or when the list is empty.
     */
    override suspend fun fetchUserProfile(
        userId: String,
        option: AccountRequestOption
    ): PicoProfile? {
        return try {
            friendApiService
                .loadAccountInfo(AccountRequestBody(listOf(userId), option))
                .enqueueCallSuspend()
        } catch (e: Throwable) {
            Logger.e(TAG, "fetchUserProfile error: $e")
            null
        }.also {
            // Logs the whole response, or null, before it is unwrapped.
            Logger.d(TAG, "fetchUserProfile ${it}")
        }?.data?.list?.firstOrNull()
    }

    override suspend fun fetchUserApplicationStatus(userId: String): UserApplicationStatus? {
        Logger.i(TAG, "fetchUserApplicaionStatus ${userId}")
        return try {
            friendApiService.fetchUserApplicationStatus(UserApplicationStatusRequestBody(listOf(userId)))
                .enqueueCallSuspend()
        } catch (e: Throwable) {
            Logger.e(TAG, "fetchUserApplicaionStatus error: $e")
            null
        }?.data?.list?.firstOrNull()
    }

    /**
     * Takes the id from UserSession rather than from stateManager. A failed fetch also overwrites
     * the cache with null.
     */
    override suspend fun fetchLoginProfile(): PicoProfile? {
        val uid = UserSession.getUserId()
        return fetchUserProfile(uid, AccountRequestOption()).also {
            _profile = it
        }
    }

    /**
     * With nothing cached, it builds a provisional profile from the local session on each call and
     * does not cache it. It returns null when the session has no userInfo either.
     */
    override fun getLoginProfile(): PicoProfile? {
        if (_profile == null) {
            val session = UserSession.getInstance()
            session.userInfo?.let {
                val gender = session.genderToCode(it.gender)
                Logger.i(TAG, "getLoginProfile from local:${getUserId()}")
                return PicoProfile(
                    getUserId(), "", it.username, null, it.avatar, gender, "",
                    2, null, null, null, null, null
                )
            }
        }
        return _profile
    }

    override fun getLoginUserId(): String {
        return stateManager.getUserId()
    }

    override fun notifyUserApplicationStatusChanged(
        uid: String,
        userApplicationStatus: UserApplicationStatus
    ) {
        _setOfListener.firstOrNull()?.let {
            val event =PicoUserEvent.OnUserApplicationStatusChanged(uid, userApplicationStatus)
            _setOfListener.forEach {l->
                l.onEvent(event)
            }
        }
    }

    override fun notifyUserProfileChanged(uid: String, profile: PicoProfile) {
        _setOfListener.firstOrNull()?.let {
            val event = PicoUserEvent.OnUserProfileChanged(uid, profile)

            _setOfListener.forEach {l->
                l.onEvent(event)
            }
        }
    }

    override fun onLogin(userId: String) {
        stateManager.onLogin(userId)
        // The fetch is tied to the process lifecycle, not to a screen. onLogin returns before the
        // profile arrives, and the login event fires only after the fetch ends.
        val scope = ProcessLifecycleOwner.get().lifecycleScope
        scope.launch {
            val profile = fetchLoginProfile()
            _profile = profile
            dispatchEvent(PicoUserEvent.LoginEvent(true, userId, profile))
            Logger.d(TAG, "onLogin Get profile $profile")
        }
    }

    override fun onLogout() {
        stateManager.onLogout()
        // The logout event carries an empty user id; the cached profile is cleared.
        _profile = null
        // Unlike the login path, this event is dispatched synchronously, before onLogout returns.
        dispatchEvent(PicoUserEvent.LoginEvent(false,""))
    }

    override fun onUserInfoChange(changeType: Int) {
        Logger.i(TAG, "onUserInfoChange $changeType")
        // With no cached profile, it does a full reload through onLogin, and that reload
        // dispatches its own login event later.
        if (_profile == null) {
            val uid = UserSession.getUserId()
            return onLogin(uid)
        }
        val session = UserSession.getInstance()
        val userInfoBean = session.userInfo
        if (userInfoBean == null) {
            Logger.w(TAG, "userInfoBean is null.")
            val userId = UserSession.getUserId()
            onLogin(userId)
            return
        }
        // 1: avatar, 2: username, 3: gender
        _profile = when(changeType) {
            1 -> {
                _profile?.copy(avatar = userInfoBean.avatar)
            }
            2 -> {
                _profile?.copy(nickName = userInfoBean.username)
            }
            3 -> {
                val gender = session.genderToCode(userInfoBean.gender)
                _profile?.copy(_gender = gender)
            }
            else -> _profile
        }
        Logger.d(TAG, "_profile $_profile")
        // When no IFriendService is registered, the push is skipped.
        ServiceManager.getService(IFriendService::class.java)
            ?.modifyProfileInfo(_profile)
        _profile?.let {
            notifyUserProfileChanged(it.accountId, it)
        }
        val userId = UserSession.getUserId()
        // Listeners receive a profile-change event first, then a login event carrying the updated
        // profile.
        dispatchEvent(PicoUserEvent.LoginEvent(true, userId, _profile))
    }

    /**
     * The returned Subscription removes this same listener. Cancelling twice does nothing extra,
     * because removing a missing element leaves the set unchanged.
     */
    override fun subscribeEvent(listener: IPicoUserEventListener): Subscription {
        Logger.d(TAG, "subscribeUserEvent $listener")
        this._setOfListener.add(listener)
        return object : Subscription {
            override fun cancel() {
                removeListener(listener)
            }
        }
    }

    fun removeListener(listener: IPicoUserEventListener) {
        this._setOfListener.remove(listener)
    }
}
