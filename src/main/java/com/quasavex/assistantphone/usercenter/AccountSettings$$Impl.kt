/*
 * Implements AccountSettings on top of a Storage. shareLoginTokenList reads the JSON string stored
 * under "share_login_token_list", parses it with Gson into a list and caches the result in
 * mCachedSettings. updateSettings writes new values into the storage and evicts the cached entry,
 * so the next read parses again. Called with null, updateSettings uses the MetaInfo version,
 * update and migration flags to decide whether to load data from LocalCache. With a null mStorage,
 * reads return null and writes are skipped.
 */
package com.quasavex.assistantphone.usercenter

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.news.common.settings.internal.MetaInfo
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class `AccountSettings$$Impl`(private var mStorage: Storage?) : AccountSettings {
    /**
     * Compared with the version MetaInfo holds for this storage key; any difference makes
     * updateSettings reload from LocalCache.
     */
    private val VERSION = -874329574
    private val GSON: Gson = Gson()
    private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: MutableMap<String, Any> = ConcurrentHashMap()
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            return null
        }
    }
    /**
     * Records which keys were read; the getter marks its key before the cache check, so every call
     * is recorded, including cache hits.
     */
    private val mExposedManager: ExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
    private val iEnsure: IEnsure? = ServiceManager.getService(
        IEnsure::class.java
    )


    override fun shareLoginTokenList(): List<String>? {
        mExposedManager.markExposed("share_login_token_list")
        if (mCachedSettings.containsKey("share_login_token_list")) {
            return mCachedSettings["share_login_token_list"] as List<String>?
        }
        var res: List<String>? = null
        // Without a storage, or without the key, res stays null.
        if (mStorage != null && mStorage!!.contains("share_login_token_list")) {
            val str = mStorage!!.getString("share_login_token_list")
            try {
                // A malformed string is caught here and res stays null.
                res = GSON.fromJson<List<String>>(str, object : TypeToken<List<String?>?>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Null is never cached, so a missing or unparsable value is looked up in storage again on
        // every call.
        if (res != null) {
            mCachedSettings["share_login_token_list"] = res
        }
        return res
    }

    override fun updateSettings(data: SettingsData?) {
        val metaInfo: MetaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        var tmpData: SettingsData? = data
        if (tmpData == null) {
            // On a version mismatch the local data is reloaded and the new version is recorded.
            if (VERSION != metaInfo.getSettingsVersion("account_settings" + "_" + "com.quasavex.assistantphone.usercenter.AccountSettings")) {
                tmpData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                try {
                    // In one-SP mode the version is stored only when data was found, so a later
                    // call retries the load; otherwise the version is stored unconditionally.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (tmpData != null) {
                            metaInfo.setSettingsVersion(
                                "account_settings" + "_" + "com.quasavex.assistantphone.usercenter.AccountSettings",
                                VERSION
                            )
                        }
                    } else {
                        metaInfo.setSettingsVersion(
                            "account_settings" + "_" + "com.quasavex.assistantphone.usercenter.AccountSettings",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // If the one-SP check throws, the version is stored only when data exists, and
                    // the error is reported.
                    if (tmpData != null) {
                        metaInfo.setSettingsVersion(
                            "account_settings" + "_" + "com.quasavex.assistantphone.usercenter.AccountSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else {
                // Same version: local data is reloaded only when MetaInfo reports that this key
                // needs an update.
                if (metaInfo.needUpdate("account_settings" + "_" + "com.quasavex.assistantphone.usercenter.AccountSettings", "")) {
                    tmpData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                } else {
                    try {
                        // In one-SP mode, a one-time load from LocalCache runs and is then flagged
                        // done, so later calls skip it.
                        if ((tmpData == null) && mExposedManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone(
                                "account_settings" + "_" + "com.quasavex.assistantphone.usercenter.AccountSettings"
                            )
                        ) {
                            tmpData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                            metaInfo.setOneSpMigrateDone("account_settings" + "_" + "com.quasavex.assistantphone.usercenter.AccountSettings")
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                    }
                }
            }
        }
        // Nothing is written unless both data and a storage exist.
        if (tmpData != null && mStorage != null) {
            val payload: JSONObject? = tmpData.getAppSettings()
            // The raw JSON string is stored as is; parsing happens lazily in the getter.
            if ((payload?.has("share_login_token_list") == true)) {
                mStorage?.putString("share_login_token_list", payload.optString("share_login_token_list"))
                // Evicting the cache makes the next getter call parse the newly stored value.
                mCachedSettings.remove("share_login_token_list")
            }
            // Committed even when no key changed.
            mStorage?.apply()
            // Stores the applied data's token under this storage key in MetaInfo.
            metaInfo.setStorageKeyUpdateToken(
                "account_settings" + "_" + "com.quasavex.assistantphone.usercenter.AccountSettings",
                tmpData.getToken()
            )
        }
    }
}
