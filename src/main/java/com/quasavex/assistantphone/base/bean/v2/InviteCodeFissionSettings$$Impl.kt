/*
 * Serves the invite-code fission config by reading its JSON string from Storage, parsing it with
 * Gson into InviteCodeFissionBean and keeping the result in an in-memory map. updateSettings
 * writes fresh values into that Storage and removes the cached entry, so the next getter call
 * parses the new string. When updateSettings gets no data, it decides from MetaInfo version,
 * update and migration records whether to load settings from LocalCache instead. The getter and
 * updateSettings share mCachedSettings and mStorage. A Storage must be passed at construction for
 * either method to read or write anything.
 */
package com.quasavex.assistantphone.base.bean.v2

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

class `InviteCodeFissionSettings$$Impl` : InviteCodeFissionSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * When null, the getter can only return cached beans and updateSettings persists nothing.
     */
    private var mStorage: Storage? = null
    /**
     * Holds parsed beans by settings key; only non-null parses are stored, and updateSettings
     * removes the entry whenever it writes a new raw value.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            return null
        }
    }
    private var mExposedManager: ExposedManager? = null
    private var iEnsure: IEnsure? = null

    constructor(storage: Storage?){
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
        mStorage = storage
        iEnsure = ServiceManager.getService(IEnsure::class.java)
    }

    companion object {
        private const val VERSION = 1518288654
        private val GSON = Gson()
    }

    override fun getInviteCodeFissionBean(): InviteCodeFissionBean? {
        // Marks the key exposed on every call, including cache hits.
        mExposedManager!!.markExposed("invite_code_fission_cfg")
        var value: InviteCodeFissionBean? = null
        // A cache hit returns without reading or parsing storage again.
        if (mCachedSettings.containsKey("invite_code_fission_cfg")) {
            value = mCachedSettings["invite_code_fission_cfg"] as InviteCodeFissionBean?
        } else {
            if (mStorage != null && mStorage!!.contains("invite_code_fission_cfg")) {
                val str = mStorage!!.getString("invite_code_fission_cfg")
                // Malformed JSON only prints the stack trace, leaving value null; nothing is
                // cached, so each later call reads and parses again.
                try {
                    value = GSON.fromJson<InviteCodeFissionBean>(str, object : TypeToken<InviteCodeFissionBean?>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A missing or unparsable key is not cached, so storage is consulted on every call
            // until valid data exists.
            if (value != null) {
                mCachedSettings["invite_code_fission_cfg"] = value
            }
        }
        return value
    }

    override fun updateSettings(settingsData: SettingsData?) {
        // Shadowed as a var so a null argument can be replaced by locally cached settings data.
        var settingsData: SettingsData? = settingsData
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        // A caller passing null asks this object to pull data from LocalCache when the MetaInfo
        // records say it is due.
        if (settingsData == null) {
            // The stored version for this MetaInfo key differs from this class's version, for
            // example when none has been recorded yet, so local data is loaded and the version
            // recorded.
            if (1518288654 != metaInfo.getSettingsVersion("local_invite_code_cfg_com.quasavex.assistantphone.base.bean.v2.InviteCodeFissionSettings")) {
                val context = GlobalConfig.getContext()
                settingsData = LocalCache.getInstance(context).getLocalSettingsData("")
                try {
                    // In one-SP mode the version is recorded only if local data was found;
                    // otherwise it is recorded even when the load returned null.
                    if (mExposedManager!!.isUseOneSpForAppSettings) {
                        if (settingsData != null) {
                            metaInfo.setSettingsVersion("local_invite_code_cfg_com.quasavex.assistantphone.base.bean.v2.InviteCodeFissionSettings", 1518288654)
                        }
                    } else {
                        metaInfo.setSettingsVersion("local_invite_code_cfg_com.quasavex.assistantphone.base.bean.v2.InviteCodeFissionSettings", 1518288654)
                    }
                } catch (e: Throwable) {
                    // If the mode check throws, the version is still recorded when data exists,
                    // and the error goes to IEnsure when that service is available.
                    if (settingsData != null) {
                        metaInfo.setSettingsVersion("local_invite_code_cfg_com.quasavex.assistantphone.base.bean.v2.InviteCodeFissionSettings", 1518288654)
                    }
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                    }
                }
            } else if (metaInfo.needUpdate("local_invite_code_cfg_com.quasavex.assistantphone.base.bean.v2.InviteCodeFissionSettings", "")) {
                val cache = LocalCache.getInstance(GlobalConfig.getContext())
                settingsData = cache.getLocalSettingsData("")
            } else if (settingsData == null) {
                try {
                    // Pulls local data only once per key in one-SP mode, then marks the migration
                    // done so later null calls skip it.
                    if (mExposedManager!!.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone("local_invite_code_cfg_com.quasavex.assistantphone.base.bean.v2.InviteCodeFissionSettings")) {
                        val cache = LocalCache.getInstance(GlobalConfig.getContext())
                        settingsData = cache.getLocalSettingsData("")
                        metaInfo.setOneSpMigrateDone("local_invite_code_cfg_com.quasavex.assistantphone.base.bean.v2.InviteCodeFissionSettings")
                    }
                } catch (e: Throwable) {
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                    }
                }
            }
        }
        // Nothing is written unless there is both data to apply and a Storage to hold it.
        if (settingsData != null && mStorage != null) {
            val mAppSettings = settingsData.appSettings
            if (mAppSettings != null && mAppSettings.has("invite_code_fission_cfg")) {
                // Stores the raw JSON string; parsing is deferred to the getter, which the cache
                // removal forces to happen again.
                mStorage!!.putString("invite_code_fission_cfg", mAppSettings.optString("invite_code_fission_cfg"))
                mCachedSettings.remove("invite_code_fission_cfg")
            }
            // Applied even when the payload lacked this key, and the token is recorded in either
            // case.
            mStorage!!.apply()
            metaInfo.setStorageKeyUpdateToken("local_invite_code_cfg_com.quasavex.assistantphone.base.bean.v2.InviteCodeFissionSettings", settingsData.token)
        }
    }
}
