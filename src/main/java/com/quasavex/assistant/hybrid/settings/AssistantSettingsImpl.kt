/*
 * Implements AssistantSettings on top of a settings Storage, with a cache of parsed values.
 * updateSettings takes freshly fetched data. When given null, it instead takes data from the local
 * cache, chosen by the stored settings version, an update check and the one-SP migration state. It
 * writes each known key as raw JSON text or a boolean, drops that key's cached object, applies the
 * batch and records the data's token. Each getter first marks its key as exposed. Object and list
 * getters then serve from the cache, or parse the stored JSON with Gson and cache non-null
 * results, while boolean getters read storage on every call.
 */
package com.quasavex.assistant.hybrid.settings

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.JsonUtil
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.news.common.settings.internal.MetaInfo
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quasavex.assistant.settings.bean.CommonNotifyDialog
import com.quasavex.assistant.settings.bean.PrivacyChanged
import com.quasavex.assistant.settings.bean.SparkWebPerformance

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

/**
 * With a null mStorage, updateSettings writes nothing and every getter falls back to its default:
 * null, false or a new SparkWebPerformance.
 */
@Suppress("UNCHECKED_CAST")
class `AssistantSettings$$Impl`(private val mStorage: Storage?) : AssistantSettings {
    /**
     * Filled in the init block from ServiceManager and may stay null, so every error report is
     * guarded.
     */
    private var iEnsure: IEnsure? = null
    private val mStickySettings: MutableMap<String, Any?> =
        ConcurrentHashMap<String, Any?>()
    private val mTransientSettings: MutableMap<String, Any?> =
        ConcurrentHashMap<String, Any?>()
    /**
     * Holds parsed objects keyed by setting key. A ConcurrentHashMap rejects null values, so only
     * non-null results are put and a containsKey hit always holds an object.
     */
    private val mCachedSettings: MutableMap<String, Any?> =
        ConcurrentHashMap<String, Any?>()

    /**
     * Gives InstanceCache a way to build the default SparkWebPerformance; any other class yields
     * null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            return if (clazz == SparkWebPerformance::class.java) SparkWebPerformance() as T
            else null
        }
    }

    /**
     * Non-null settingsData goes straight to writing. A null argument means this method decides
     * whether to read the local cache instead.
     */
    override fun updateSettings(settingsData: SettingsData?) {
        var settingsData = settingsData
        var storage: Storage? = mStorage
        val metaInfo: MetaInfo = MetaInfo.getInstance(
            GlobalConfig.getContext()
        )
        // The meta key is "assistant_settings_" plus the interface's qualified name, e.g.
        // "assistant_settings_com.quasavex.assistant.hybrid.settings.AssistantSettings".
        val storageKey =
            AssistantSettings::class.java.name
        if (settingsData == null) {
            // A stored version different from VERSION forces a reload from the local cache. In
            // one-SP mode the version is saved only if local data was found, so a miss retries on
            // the next call. Otherwise the version is saved unconditionally.
            if (VERSION != metaInfo.getSettingsVersion(
                    "assistant_settings_$storageKey"
                )
            ) {
                settingsData = LocalCache.getInstance(
                    GlobalConfig.getContext()
                ).getLocalSettingsData("")
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) metaInfo.setSettingsVersion(
                            "assistant_settings_$storageKey",
                            VERSION
                        )
                    } else {
                        metaInfo.setSettingsVersion(
                            "assistant_settings_$storageKey",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // If the mode check throws, the version is saved only when data was found, and
                    // the failure is reported.
                    if (settingsData != null) metaInfo.setSettingsVersion(
                        "assistant_settings_$storageKey",
                        VERSION
                    )
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else if (metaInfo.needUpdate(
                    "assistant_settings_$storageKey",
                    ""
                )
            ) {
                settingsData = LocalCache.getInstance(
                    GlobalConfig.getContext()
                ).getLocalSettingsData("")
            } else {
// 配置无变化，查看是否是老版本sp未迁移
                try {
                    // In one-SP mode, the local data is loaded once for migration and the
                    // migration is marked done, so later calls with unchanged config skip this.
                    if (settingsData == null && mExposedManager.isUseOneSpForAppSettings()
                        && !metaInfo.isOneSpMigrateDone("assistant_settings_$storageKey")
                    ) {
                        settingsData = LocalCache.getInstance(
                            GlobalConfig.getContext()
                        ).getLocalSettingsData("")
                        metaInfo.setOneSpMigrateDone("assistant_settings_$storageKey")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            }
        }
        // Without data or storage, nothing is written and the update token stays as it was.
        if (settingsData == null || storage == null) {
            return
        }
        // settingsData is non-null past the check above. settings may still be null, in which case
        // only apply() and the token update run.
        val settings: JSONObject? = settingsData!!.getAppSettings()
        if (settings != null) {
            // Each object or list key is stored as its raw JSON text and its cached parsed value
            // is removed, so the next getter call parses the new text. A key missing from the
            // payload keeps its old stored value.
            if (settings.has("privacy_changed_dialog_force")) {
                storage.putString(
                    "privacy_changed_dialog_force",
                    settings.optString("privacy_changed_dialog_force")
                )
                mCachedSettings.remove("privacy_changed_dialog_force")
            }
            if (settings.has("notify_common_dialog")) {
                storage.putString(
                    "notify_common_dialog",
                    settings.optString("notify_common_dialog")
                )
                mCachedSettings.remove("notify_common_dialog")
            }
            if (settings.has("avoid_add_common_param_list")) {
                storage.putString(
                    "avoid_add_common_param_list",
                    settings.optString("avoid_add_common_param_list")
                )
                mCachedSettings.remove("avoid_add_common_param_list")
            }
            if (settings.has("lynx_surl_white_list")) {
                storage.putString(
                    "lynx_surl_white_list",
                    settings.optString("lynx_surl_white_list")
                )
                mCachedSettings.remove("lynx_surl_white_list")
            }
            // Boolean keys are stored as booleans and have no cache entry to drop, because their
            // getters read storage each time.
            if (settings.has("cast_rtc_code_enable")) {
                storage.putBoolean(
                    "cast_rtc_code_enable",
                    JsonUtil.optBoolean(settings, "cast_rtc_code_enable")
                )
            }
            if (settings.has("spark_web_performance_config")) {
                storage.putString(
                    "spark_web_performance_config",
                    settings.optString("spark_web_performance_config")
                )
                mCachedSettings.remove("spark_web_performance_config")
            }
            if (settings.has("spark_activity_enable")) {
                storage.putBoolean(
                    "spark_activity_enable",
                    JsonUtil.optBoolean(settings, "spark_activity_enable")
                )
            }
            if (settings.has("customer_service_region_list")) {
                storage.putString(
                    "customer_service_region_list",
                    settings.optString("customer_service_region_list")
                )
                mCachedSettings.remove("customer_service_region_list")
            }
        }
        // The token is recorded only after the batch is applied, so it tags the values just
        // written.
        storage.apply()
        metaInfo.setStorageKeyUpdateToken(
            "assistant_settings_$storageKey",
            settingsData!!.getToken()
        )
    }

    /**
     * Created at construction from the global context and read by updateSettings and by every
     * getter.
     */
    private val mExposedManager: ExposedManager =
        ExposedManager.getInstance(GlobalConfig.getContext())
    /**
     * A cache hit returns the stored list. Otherwise the JSON is parsed; a parse failure is
     * printed and yields null, which is not cached, so the next call parses again. The same flow
     * serves commonNotifyDialog, getCustomerServiceRegionList, lynxRouteSafeHosts and
     * privacyChanged.
     */
    override fun avoidAddCommonParamList(): List<String>? {
        mExposedManager.markExposed("avoid_add_common_param_list")
        var value: List<String>? = null
        if (mCachedSettings.containsKey("avoid_add_common_param_list")) {
            value = mCachedSettings.get("avoid_add_common_param_list") as List<String>?
        } else {
            if (mStorage != null) {
                if (mStorage.contains("avoid_add_common_param_list")) {
                    val json: String = mStorage.getString("avoid_add_common_param_list")
                    try {
                        value = GSON.fromJson(
                            json,
                            object : TypeToken<List<String?>?>() {}.getType()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (value != null) {
                mCachedSettings.put("avoid_add_common_param_list", value)
            }
        }
        return value
    }

    /**
     * Same flow as avoidAddCommonParamList with a CommonNotifyDialog target. Stored text "null"
     * parses to null, which is returned and not cached.
     */
    override fun commonNotifyDialog(): CommonNotifyDialog? {
        mExposedManager.markExposed("notify_common_dialog")
        var value: CommonNotifyDialog? = null
        if (mCachedSettings.containsKey("notify_common_dialog")) {
            value = mCachedSettings.get("notify_common_dialog") as CommonNotifyDialog?
        } else {
            if (mStorage != null) {
                if (mStorage.contains("notify_common_dialog")) {
                    val json: String = mStorage.getString("notify_common_dialog")
                    try {
                        value = GSON.fromJson(
                            json,
                            object : TypeToken<CommonNotifyDialog?>() {}.getType()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (value != null) {
                mCachedSettings.put("notify_common_dialog", value)
            }
        }
        return value
    }

    /**
     * Not cached: each call reads storage, returning false when storage or the key is absent.
     */
    override fun enableRtcCodeCast(): Boolean {
        mExposedManager.markExposed("cast_rtc_code_enable")
        var value: Boolean = false
        if (mStorage != null) {
            if (mStorage.contains("cast_rtc_code_enable")) {
                value = mStorage.getBoolean("cast_rtc_code_enable")
            }
        }
        return value
    }

    /**
     * Unlike the other object getters, a missing storage, a missing key or a parse failure yields
     * a default instance from InstanceCache via mInstanceCreator. That default is cached until
     * updateSettings removes the key. A parse failure is also reported along with the JSON text
     * that failed. Stored text "null" still parses to null, which is returned and not cached.
     */
    override fun enableSparkWebPerformance(): SparkWebPerformance? {
        mExposedManager.markExposed("spark_web_performance_config")
        var value: SparkWebPerformance? = null
        if (mCachedSettings.containsKey("spark_web_performance_config")) {
            value = mCachedSettings.get("spark_web_performance_config") as SparkWebPerformance?
            if (value == null) {
                value =
                    InstanceCache.obtain(SparkWebPerformance::class.java, mInstanceCreator)
                        .create()
                if (iEnsure != null) iEnsure?.ensureNotReachHere("value == null spark_web_performance_config")
            }
        } else {
            if (mStorage != null) {
                if (mStorage.contains("spark_web_performance_config")) {
                    val json: String = mStorage.getString("spark_web_performance_config")
                    try {
                        value = GSON.fromJson(
                            json,
                            object : TypeToken<SparkWebPerformance?>() {}.getType()
                        )
                    } catch (e: Exception) {
                        value =
                            InstanceCache.obtain(
                                SparkWebPerformance::class.java,
                                mInstanceCreator
                            )
                                .create()
                        if (iEnsure != null) iEnsure!!.ensureNotReachHere(
                            e,
                            "gson from json error$json"
                        )
                        e.printStackTrace()
                    }
                } else {
                    value = InstanceCache.obtain(SparkWebPerformance::class.java, mInstanceCreator)
                        .create()
                }
            } else {
                value = InstanceCache.obtain(SparkWebPerformance::class.java, mInstanceCreator)
                    .create()
            }
            if (value != null) {
                mCachedSettings.put("spark_web_performance_config", value)
            }
        }
        return value
    }

    /**
     * Same cache-then-parse flow as avoidAddCommonParamList.
     */
    override fun getCustomerServiceRegionList(): List<String>? {
        mExposedManager.markExposed("customer_service_region_list")
        var value: List<String>? = null
        if (mCachedSettings.containsKey("customer_service_region_list")) {
            value = mCachedSettings.get("customer_service_region_list") as List<String>?
        } else {
            if (mStorage != null) {
                if (mStorage.contains("customer_service_region_list")) {
                    val json: String = mStorage.getString("customer_service_region_list")
                    try {
                        value = GSON.fromJson(
                            json,
                            object : TypeToken<List<String?>?>() {}.getType()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (value != null) {
                mCachedSettings.put("customer_service_region_list", value)
            }
        }
        return value
    }

    /**
     * Returns null rather than an empty list when the key is absent or unparsable, and null
     * results are re-read on each call.
     */
    override fun lynxRouteSafeHosts(): List<String>? {
        mExposedManager.markExposed("lynx_surl_white_list")
        var value: List<String>? = null
        if (mCachedSettings.containsKey("lynx_surl_white_list")) {
            value = mCachedSettings.get("lynx_surl_white_list") as List<String>?
        } else {
            if (mStorage != null) {
                if (mStorage.contains("lynx_surl_white_list")) {
                    val json: String = mStorage.getString("lynx_surl_white_list")
                    try {
                        value = GSON.fromJson(
                            json,
                            object : TypeToken<List<String?>?>() {}.getType()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (value != null) {
                mCachedSettings.put("lynx_surl_white_list", value)
            }
        }
        return value
    }

    /**
     * Same flow as commonNotifyDialog, targeting PrivacyChanged.
     */
    override fun privacyChanged(): PrivacyChanged? {
        mExposedManager.markExposed("privacy_changed_dialog_force")
        var value: PrivacyChanged? = null
        if (mCachedSettings.containsKey("privacy_changed_dialog_force")) {
            value = mCachedSettings.get("privacy_changed_dialog_force") as PrivacyChanged?
        } else {
            if (mStorage != null) {
                if (mStorage.contains("privacy_changed_dialog_force")) {
                    val json: String = mStorage.getString("privacy_changed_dialog_force")
                    try {
                        value = GSON.fromJson(
                            json,
                            object : TypeToken<PrivacyChanged?>() {}.getType()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (value != null) {
                mCachedSettings.put("privacy_changed_dialog_force", value)
            }
        }
        return value
    }

    /**
     * Read straight from storage like enableRtcCodeCast; false when storage or the key is absent.
     */
    override fun sparkActivityEnable(): Boolean {
        mExposedManager.markExposed("spark_activity_enable")
        var value: Boolean = false
        if (mStorage != null) {
            if (mStorage.contains("spark_activity_enable")) {
                value = mStorage.getBoolean("spark_activity_enable")
            }
        }
        return value
    }

    companion object {
        /**
         * A single Gson shared by all instances for parsing stored JSON.
         */
        private val GSON: Gson = Gson()
        /**
         * Compared with the version saved in MetaInfo; any difference triggers the full reload
         * branch in updateSettings.
         */
        private val VERSION: Int = 1497423031
    }

    init {
        // Runs after the property initializers declared above, including mExposedManager. The
        // service lookup may return null.
        iEnsure = ServiceManager.getService(IEnsure::class.java)
    }
}
