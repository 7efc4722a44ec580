/*
 * Reads A/B experiment values through ExperimentManager and keeps a per-user in-memory cache for
 * configs marked required. init must run first to set up the SDK. onLogin and onLogout switch the
 * user id that both the SDK and the cache are keyed by. get returns the default when a config is
 * disabled, and otherwise a cached value or a fresh SDK lookup.
 */
package com.quasavex.assistantphone.abtest

import android.app.Application
import android.text.TextUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.utility.NetworkClient
import com.bytedance.dataplatform.ExperimentManager
import com.bytedance.dataplatform.ISerializationService
import com.bytedance.dataplatform.ISettings
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.TeaAgent
import app.events.ConfigItem
import app.events.JsonCodec
import java.lang.reflect.Type

class AbTestService: IABTestService {

    /**
     * Maps each user id to that user's stored required-config values; onLogin creates the entries
     * and nothing removes them, so a user who logs in again in the same process gets the same
     * values.
     */
    private val _uidStickyCache: MutableMap<String, MutableMap<String, Any?>> = mutableMapOf()
    private var _userId: String = ""
        set(value) {
            field = value

        }

    /**
     * With no user, or no entry for that user, this returns a new empty map, so writes made
     * through it are not kept.
     */
    private val currentUidStickyCache: MutableMap<String, Any?>
        get() {
            return if (_userId.isNotEmpty()) {
                _uidStickyCache[_userId] ?: mutableMapOf()
            } else mutableMapOf()
        }

    private fun refresh() {
        Logger.i(TAG, "refresh experiment info")
        ExperimentManager.refresh()
    }

    override fun <T : Any> get(abConfig: ConfigItem<T>, forceRefresh: Boolean): T {
        if (!abConfig.isEnable) {
            Logger.i(
                TAG,
                "return from not enable key ${abConfig.key} value ${abConfig.value}"
            )
            return abConfig.value
        }
        val key = abConfig.key
        if (abConfig.isRequired && _userId.isNotEmpty() && currentUidStickyCache.containsKey(key)) {
            val value = currentUidStickyCache[key]
            // A cached value is reused only if its runtime class equals returnType exactly; a null
            // or mismatched entry falls through to a fresh lookup, which then overwrites it.
            if (value != null && value.javaClass == abConfig.returnType) {
                Logger.i(
                    TAG,
                    "return from uid [$_userId] cache for key =  $key value $value"
                )
                return value as T
            }
        }
        // Required configs turn off the SDK's stickiness because the per-user cache pins their
        // value; other configs pass their own isSticky flag.
        val needSticky = if (abConfig.isRequired) false else abConfig.isSticky
        val abTestValue = ExperimentManager.getExperimentValue(
            abConfig.key,
            abConfig.returnType,
            abConfig.value,
            abConfig.isEnable,
            needSticky,
            forceRefresh, abConfig.isRequired, null
        )
        if (abConfig.isRequired && _userId.isNotEmpty()) {
            currentUidStickyCache[key] = abTestValue
        }
        Logger.i(TAG, "return for key =  $key value $abTestValue")
        return abTestValue as T
    }

    /**
     * Supplies no local overrides: every lookup yields null.
     */
    class EmptySettings : ISettings {
        override fun <T> getValue(key: String, tClass: Type, o: T): T? {
            return null
        }
    }

    class GsonSerializer : ISerializationService {
        override fun object2Json(instance: Any): String {
            val gson = JsonCodec.GSON
            return gson.toJson(instance)
        }

        /**
         * An empty input gives null without calling Gson.
         */
        override fun <T> parseObject(input: String, clazz: Type): T? {
            val gson = JsonCodec.GSON
            return if (TextUtils.isEmpty(input)) {
                null
            } else gson.fromJson<T>(input, clazz)
        }
    }

    override fun init(application: Application) {
        // The SDK version goes to TeaAgent, and each fetch URL gets AppLog common parameters
        // before a GET through the default NetworkClient.
        ExperimentManager.init(
            application,
            "https://abtest.example/common",
            true, EmptySettings(),
            GsonSerializer(),
            { version -> TeaAgent.setAbSDKVersion(version) },
            { url ->
                var url: String? = url
                url = AppLog.addCommonParams(url, true)
                Logger.i("AbTest", "query $url")
                NetworkClient.getDefault().get(url)
            })
    }

    /**
     * rightNow only controls the immediate refresh; the user switch and the cache entry happen
     * either way.
     */
    override fun onLogin(userId: String, rightNow: Boolean) {
        Logger.i(TAG, "onLogin $userId")
        _userId = userId
        if (!_uidStickyCache.containsKey(userId)) {
            _uidStickyCache[userId] = mutableMapOf()
        }
        ExperimentManager.updateUserId(userId)
        if (rightNow) {
            refresh()
        }
    }

    /**
     * Stored per-user values are kept, and unlike onLogin this always refreshes.
     */
    override fun onLogout() {
        Logger.i(TAG, "onLogout $_userId")
        _userId = ""
        ExperimentManager.updateUserId("")
        refresh()
    }

    companion object {
        private const val TAG = "AbTestService"
    }

}
