/*
 * Bridges user and friend data to React Native JavaScript. On construction it registers for host
 * lifecycle callbacks and subscribes to user-service events, relaying login changes as
 * "LoginStateChange" and profile changes as UserProfileChange. Promise methods answer from the
 * friend service or the user service. getLoginProfile falls back to an asynchronous fetch, and a
 * forced refresh in getUserProfileByUid reports its later result as an event. The subscription
 * lives until invalidate cancels it.
 */
package com.quasavex.assistant.friend.module

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.utils.profileToReadableMap
import app.shared.react.utils.resolveArray
import app.shared.react.utils.resolveError
import app.shared.react.utils.resolveSuccess
import app.shared.react.utils.sendEventToContext
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.user.IPicoUserEventListener
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.bytedance.quasavex.apilayer.user.PicoUserEvent
import com.bytedance.quasavex.apilayer.user.Subscription
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import com.quasavex.assistant.friend.service.IFriendService
import kotlinx.coroutines.launch

class RNUserModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), LifecycleEventListener, TurboModule {
    companion object {
        private const val TAG = "RNUserModule"
        /**
         * One event name serves both the subscription relay and the forced-refresh path, so
         * JavaScript handles both with the same listener.
         */
        private const val UserProfileChange = "UserProfileChange"
    }

    /**
     * Looked up once, at construction; the cast assumes the service manager returns an
     * IFriendService.
     */
    private val friendService =
        ServiceManager.getService(IFriendService::class.java) as IFriendService

    /**
     * Assigned in init and kept only so invalidate can cancel it.
     */
    private val userEventSubscription: Subscription

    override fun getName(): String {
        // JavaScript finds the module as "UserModule", not by the class name.
        return "UserModule"
    }

    init {
        // Pairs with removeLifecycleEventListener in onHostDestroy.
        reactContext.addLifecycleEventListener(this);
        // Event types other than the two handled below are ignored.
        userEventSubscription = ServiceManager.getService(IPicoUserService::class.java).subscribeEvent(object : IPicoUserEventListener{
            override fun onEvent(event: PicoUserEvent) {
                if (event is PicoUserEvent.LoginEvent) {
                    Logger.i(TAG, "subscribe PicoUserEvent:"+event.isLogin)
                    val payload = Arguments.createMap()
                    payload.putBoolean("isLogin", event.isLogin)
                    payload.putString("userId", event.userId)
                    sendEventToContext(reactContext, "LoginStateChange", payload)
                } else if (event is PicoUserEvent.OnUserProfileChanged) {
                    val payload = Arguments.createMap()
                    payload.putString("uid", event.uid)
                    // Same payload shape (uid, data) as the forced-refresh event in
                    // getUserProfileByUid.
                    payload.putMap("data", event.data.profileToReadableMap())
                    sendEventToContext(reactContext, UserProfileChange, payload)
                }
            }
        })
    }

    /**
     * These bodies are empty because events are sent whether or not JavaScript has registered
     * listeners, so there is no count to track.
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun addListener(eventName: String?) {
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun removeListeners(count: Int?) {
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun getBlockedByMeList(promise: Promise) {
        // Only account IDs are exposed; no blocked users gives an empty array.
        val blockedArray = Arguments.createArray()
        friendService.getBlockedUsers().forEach {
           blockedArray.pushString(it.accountId)
        }
        promise.resolveArray(blockedArray)
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun getLoginProfile(promise: Promise) {
        // A cached login profile settles the promise at once, with no coroutine.
        val data = ServiceManager.getService(IPicoUserService::class.java).getLoginProfile()
        Logger.i(TAG, "getLoginProfile :"+(data!=null))
        Logger.d(TAG,"getLoginProfile :"+data)
        if (data != null) {
            promise.resolveSuccess(data.profileToReadableMap())
            return
        }
        // On a cache miss the fetch runs on the process-wide lifecycle scope, so the promise
        // settles later, outside this call.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            val data = ServiceManager.getService(IPicoUserService::class.java).fetchLoginProfile()
            Logger.i(TAG, "fetchLoginProfile:"+(data!=null))
            if (data != null) {
                promise.resolveSuccess(data.profileToReadableMap())
            } else {
                // A null fetch result is reported with code -1.
                promise.resolveError(-1, "getLoginProfile is null");
            }
        }
    }
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun getUserProfileByUid(uid: String?, forceRefresh: Boolean, promise: Promise) {
        Logger.i(TAG, "getUserProfileByUid uid:$uid, forceRefresh:$forceRefresh")
        // A null or empty uid is reported as an error and no service is called.
        if (uid.isNullOrEmpty()) {
            promise.resolveError(-1, "getUserProfileByUid,uid is null");
            return;
        }
        // The promise settles from the cache alone, so with forceRefresh a cache miss still
        // reports "profile is null" even though a server fetch starts.
        val cacheProfile = friendService.getProfileFromCache(uid)
        if (cacheProfile == null) {
            promise.resolveError(-1, "profile is null")
        } else {
            promise.resolveSuccess(cacheProfile.profileToReadableMap())
        }
        // The server answer arrives after the promise has settled, so a changed profile can only
        // reach JavaScript as a UserProfileChange event.
        if (forceRefresh) {
            friendService.getProfileByAccountIdFromServer(uid) { profile ->
                if (profile == null || profile == cacheProfile) {
                    Logger.d(TAG, "getUserProfileByUid same:" + uid)
                } else {
                    val payload = Arguments.createMap()
                    payload.putString("uid", profile.accountId)
                    payload.putMap("data", profile.profileToReadableMap())
                    // A send failure is logged, not thrown, because nothing awaits this callback.
                    runCatching {
                        sendEventToContext(reactApplicationContext, UserProfileChange, payload)
                    }.onFailure {
                        Logger.e(TAG, "getUserProfileByUid error:$it")
                    }
                }
            }
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun isBlockedByMe(uid: String?, promise: Promise) {
        if (uid.isNullOrEmpty()) {
            Logger.e(TAG, "isBlockedByMe uid empty.")
            promise.resolveError(-1, "isBlockedByMe,uid is null")
            return
        }
        // Checked through the friend service and resolved as a plain boolean.
        val isBlock = friendService.isBlock(uid)
        Logger.i(TAG, "isBlockedByMe uid:$uid isBlock:${isBlock}")
        promise.resolveSuccess(isBlock)
    }

    override fun onHostResume() {
        Logger.i(TAG,"onHostResume")
    }

    override fun onHostPause() {
        Logger.i(TAG,"onHostPause")
    }

    override fun onHostDestroy() {
        Logger.i(TAG,"onHostDestroy")

        // Undoes the registration made in init.
        reactApplicationContext.removeLifecycleEventListener(this)
    }

    override fun invalidate() {
        // The React context this module belongs to is torn down: stop relaying user events to it.
        userEventSubscription.cancel()
        super.invalidate()
    }
}
