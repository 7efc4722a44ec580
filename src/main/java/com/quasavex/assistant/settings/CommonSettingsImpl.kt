/*
 * Backs every CommonSettings getter with a Storage of JSON strings and a map of already parsed
 * values. A getter first records the key as exposed, then serves the parsed value from the map. On
 * a miss it falls back to a default or parses the stored string, caching any non-null result.
 * updateSettings copies fresh values into the storage and evicts the matching map entries, so the
 * next getter call re-parses. Values become visible only through that write-then-evict order.
 * Defaults come from provider classes built through mInstanceCreator, and parse failures are
 * reported through iEnsure when that service is present.
 */
package com.quasavex.assistant.settings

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
import com.quasavex.assistant.settings.bean.BoeBypassJSONDefaultValue
import com.quasavex.assistant.settings.bean.BottomNavThemeConfig
import com.quasavex.assistant.settings.bean.LocalBridgeAuthDomains
import com.quasavex.assistant.settings.bean.LocalUrlItem
import com.quasavex.assistant.settings.bean.LocalUrlItemDefaultValue
import com.quasavex.assistant.settings.bean.NetworkBypassBoe
import com.quasavex.assistant.settings.bean.NewPersonItemDefaultValue
import com.quasavex.assistant.settings.bean.OpenInAppHost
import com.quasavex.assistant.settings.bean.PersonItems
import com.quasavex.assistant.settings.bean.UriItem
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null; then every getter returns its default, or null where no default exists,
 * and updateSettings writes nothing.
 */
class `CommonSettings$$Impl`(private var mStorage: Storage?) : CommonSettings {

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Parsed values keyed by the remote setting key. ConcurrentHashMap rejects null values, which
     * is why every put below is guarded by ?.also or a null check.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Passed to InstanceCache.obtain so the cache can build a provider class on demand. Any class
     * not listed here makes create return null.
     */
    private val mInstanceCreator = object : InstanceCreator {
        // Each branch matches clazz exactly, so casting the new instance to T holds.
        @Suppress("UNCHECKED_CAST")
        override fun <T : Any?> create(clazz: Class<T>): T? {
            return when (clazz) {
                BoeBypassJSONDefaultValue::class.java -> BoeBypassJSONDefaultValue() as T

                LocalBridgeAuthDomains::class.java -> LocalBridgeAuthDomains() as T
              LocalUrlItemDefaultValue::class.java -> LocalUrlItemDefaultValue() as T
              NewPersonItemDefaultValue::class.java -> NewPersonItemDefaultValue() as T

              BottomNavThemeConfig::class.java -> BottomNavThemeConfig() as T
              else -> null
            }
        }
    }

    /**
     * Resolved once at construction from GlobalConfig's context, so that context has to be
     * available before this class is instantiated.
     */
    private val mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())

    /**
     * Resolution order is cache, then the default when there is no storage or key, then Gson
     * parsing of the stored string. For example, a stored "[]" parses to an empty list that is
     * cached. A stored "null" parses to null, which is returned without caching and re-read on
     * every call.
     */
    override fun appUrlList(): List<LocalUrlItem>? {
        // Runs before the cache lookup, so exposure is recorded on every call, cache hits
        // included.
        mExposedManager.markExposed("app_url_list")
        if (mCachedSettings.containsKey("app_url_list")) {
            // get can return null if updateSettings removes the entry between containsKey and get;
            // the branch below then answers with the default.
            val cached = mCachedSettings.get("app_url_list") as List<LocalUrlItem>?
            if (cached == null) {
                val fallback = InstanceCache.obtain(LocalUrlItemDefaultValue::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null app_url_list")
                return fallback
            }
            return cached
        }
        // The default is cached too, so later calls skip the storage until updateSettings evicts
        // this key.
        if (null == mStorage || !mStorage!!.contains("app_url_list")) {
            return InstanceCache.obtain(LocalUrlItemDefaultValue::class.java, mInstanceCreator).create()?.also { mCachedSettings.put("app_url_list", it) }
        }
        var json: String? = mStorage!!.getString("app_url_list")

        return try {
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build LocalUrlItem objects instead of raw maps.
            val type: Type = object : TypeToken<List<LocalUrlItem>>() {
            }.type
            val t: List<LocalUrlItem>? = GSON.fromJson(json, type)
            t?.also { mCachedSettings["app_url_list"] = it }
        } catch (e: Exception) {
            // Malformed JSON yields the default, which is cached. The bad string is therefore
            // parsed once per update rather than on every call.
            val fallback = InstanceCache.obtain(LocalUrlItemDefaultValue::class.java, mInstanceCreator).create()
            iEnsure?.ensureNotReachHere(e, "gson from json error$json")
            e.printStackTrace()
            fallback?.also { mCachedSettings["app_url_list"] = it }
        }

    }

    /**
     * Same flow as appUrlList. Here the fallback comes from BottomNavThemeConfig acting as its own
     * provider, so the default has the same type as the parsed value.
     */
    override fun bottomNavTabThemeConfig(): BottomNavThemeConfig? {
        mExposedManager.markExposed("bottom_nav_tab_theme")
        if (mCachedSettings.containsKey("bottom_nav_tab_theme")) {
            val cached = mCachedSettings.get("bottom_nav_tab_theme") as BottomNavThemeConfig?
            if (cached == null) {
                val fallback = InstanceCache.obtain(BottomNavThemeConfig::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null bottom_nav_tab_theme")
                return fallback
            }
            return cached
        }
        if (null == mStorage || !mStorage!!.contains("bottom_nav_tab_theme")) {
            return InstanceCache.obtain(BottomNavThemeConfig::class.java, mInstanceCreator).create()?.also { mCachedSettings.put("bottom_nav_tab_theme", it) }
        }
        var json: String? = mStorage!!.getString("bottom_nav_tab_theme")

        return try {
            val type: Type = object : TypeToken<BottomNavThemeConfig>() {
            }.type
            val t: BottomNavThemeConfig? = GSON.fromJson(json, type)
            t?.also { mCachedSettings["bottom_nav_tab_theme"] = it }
        } catch (e: Exception) {
            val fallback = InstanceCache.obtain(BottomNavThemeConfig::class.java, mInstanceCreator).create()
            iEnsure?.ensureNotReachHere(e, "gson from json error$json")
            e.printStackTrace()
            fallback?.also { mCachedSettings["bottom_nav_tab_theme"] = it }
        }

    }

    /**
     * Same flow as appUrlList, with LocalBridgeAuthDomains supplying the default list of domain
     * strings.
     */
    override fun bridgeAuthDomains(): List<String>? {
        mExposedManager.markExposed("bridge_auth_domains")
        if (mCachedSettings.containsKey("bridge_auth_domains")) {
            val cached = mCachedSettings.get("bridge_auth_domains") as List<String>?
            if (cached == null) {
                val fallback = InstanceCache.obtain(LocalBridgeAuthDomains::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null bridge_auth_domains")
                return fallback
            }
            return cached
        }
        if (null == mStorage || !mStorage!!.contains("bridge_auth_domains")) {
            return InstanceCache.obtain(LocalBridgeAuthDomains::class.java, mInstanceCreator).create()?.also { mCachedSettings.put("bridge_auth_domains", it) }
        }
        var json: String? = mStorage!!.getString("bridge_auth_domains")

        return try {
            val type: Type = object : TypeToken<List<String>>() {
            }.type
            val t: List<String>? = GSON.fromJson(json, type)
            t?.also { mCachedSettings["bridge_auth_domains"] = it }
        } catch (e: Exception) {
            val fallback = InstanceCache.obtain(LocalBridgeAuthDomains::class.java, mInstanceCreator).create()
            iEnsure?.ensureNotReachHere(e, "gson from json error$json")
            e.printStackTrace()
            fallback?.also { mCachedSettings["bridge_auth_domains"] = it }
        }

    }

    /**
     * Same flow as appUrlList. The default comes from BoeBypassJSONDefaultValue, whose create
     * result is returned as the NetworkBypassBoe value.
     */
    override fun networkBypassBoe(): NetworkBypassBoe? {
        mExposedManager.markExposed("network_bypass_boe")
        if (mCachedSettings.containsKey("network_bypass_boe")) {
            val cached = mCachedSettings.get("network_bypass_boe") as NetworkBypassBoe?
            if (cached == null) {
                val fallback = InstanceCache.obtain(BoeBypassJSONDefaultValue::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null network_bypass_boe")
                return fallback
            }
            return cached
        }
        if (null == mStorage || !mStorage!!.contains("network_bypass_boe")) {
            return InstanceCache.obtain(BoeBypassJSONDefaultValue::class.java, mInstanceCreator).create()?.also { mCachedSettings.put("network_bypass_boe", it) }
        }
        var json: String? = mStorage!!.getString("network_bypass_boe")

        return try {
            val type: Type = object : TypeToken<NetworkBypassBoe>() {
            }.type
            val t: NetworkBypassBoe? = GSON.fromJson(json, type)
            t?.also { mCachedSettings["network_bypass_boe"] = it }
        } catch (e: Exception) {
            val fallback = InstanceCache.obtain(BoeBypassJSONDefaultValue::class.java, mInstanceCreator).create()
            iEnsure?.ensureNotReachHere(e, "gson from json error$json")
            e.printStackTrace()
            fallback?.also { mCachedSettings["network_bypass_boe"] = it }
        }

    }

  /**
   * Same flow as appUrlList for the key my_center_config_v2, with NewPersonItemDefaultValue
   * supplying the fallback.
   */
  override fun newPersonItems(): PersonItems? {
    mExposedManager.markExposed("my_center_config_v2")
    if (mCachedSettings.containsKey("my_center_config_v2")) {
      val cached = mCachedSettings.get("my_center_config_v2") as PersonItems?
      if (cached == null) {
        val fallback = InstanceCache.obtain(NewPersonItemDefaultValue::class.java, mInstanceCreator).create()
        iEnsure?.ensureNotReachHere("value == null my_center_config_v2")
        return fallback
      }
      return cached
    }
    if (null == mStorage || !mStorage!!.contains("my_center_config_v2")) {
      return InstanceCache.obtain(NewPersonItemDefaultValue::class.java, mInstanceCreator).create()?.also { mCachedSettings.put("my_center_config_v2", it) }
    }
    var json: String? = mStorage!!.getString("my_center_config_v2")

    return try {
      val type: Type = object : TypeToken<PersonItems>() {
      }.type
      val t: PersonItems? = GSON.fromJson(json, type)
      t?.also { mCachedSettings["my_center_config_v2"] = it }
    } catch (e: Exception) {
      val fallback = InstanceCache.obtain(NewPersonItemDefaultValue::class.java, mInstanceCreator).create()
      iEnsure?.ensureNotReachHere(e, "gson from json error$json")
      e.printStackTrace()
      fallback?.also { mCachedSettings["my_center_config_v2"] = it }
    }
  }

  /**
   * Not cached: each call reads the storage directly. The true returned for a missing key matches
   * defaultBoolean in the interface.
   */
  override fun noManualLoadingUrl(): Boolean {
    mExposedManager.markExposed("android_no_manual_loading_url")
    if (null == mStorage || !mStorage!!.contains("android_no_manual_loading_url")) {
      return true
    }
    return mStorage!!.getBoolean("android_no_manual_loading_url")
  }

  /**
   * Unlike the getters above, there is no default. A missing key, a missing storage or a parse
   * failure all return null, and nothing is cached, so the next call tries the storage again.
   */
  override fun openInAppH5HostList(): List<OpenInAppHost>? {
    mExposedManager.markExposed("open_in_app_h5_host_list")

    var result: List<OpenInAppHost>? = null
    if (mCachedSettings.containsKey("open_in_app_h5_host_list")) {
      // A cache hit returns immediately, skipping the caching step below.
      return mCachedSettings.get("open_in_app_h5_host_list") as List<OpenInAppHost>?
    } else {
      if (mStorage != null && mStorage!!.contains("open_in_app_h5_host_list")) {
        var json: String? = mStorage!!.getString("open_in_app_h5_host_list")
        try {
          val type: Type = object : TypeToken<List<OpenInAppHost>>() {
          }.type
          result = GSON.fromJson(json, type)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }

    // Only a successfully parsed, non-null list is cached, since the map cannot hold null.
    if (result != null) {
      mCachedSettings["open_in_app_h5_host_list"] = result
    }

    return result
  }

  /**
   * Same null-on-miss flow as openInAppH5HostList, for URI entries stored under
   * spark_open_blacklist.
   */
  override fun sparkOpenBlacklist(): List<UriItem>? {
    mExposedManager.markExposed("spark_open_blacklist")
    var result: List<UriItem>? = null
    if (mCachedSettings.containsKey("spark_open_blacklist")) {
      return mCachedSettings.get("spark_open_blacklist") as List<UriItem>?
    } else {
      if (mStorage != null && mStorage!!.contains("spark_open_blacklist")) {
        var json: String? = mStorage!!.getString("spark_open_blacklist")
        try {
          val type: Type = object : TypeToken<List<UriItem>>() {
          }.type
          result = GSON.fromJson(json, type)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }

    if (result != null) {
      mCachedSettings["spark_open_blacklist"] = result
    }

    return result
  }

  /**
   * Same null-on-miss flow as openInAppH5HostList, for URI entries stored under
   * spark_clean_history_url_list.
   */
  override fun sparkCleanHistoryUrlList(): List<UriItem>? {
    mExposedManager.markExposed("spark_clean_history_url_list")
    var result: List<UriItem>? = null
    if (mCachedSettings.containsKey("spark_clean_history_url_list")) {
      return mCachedSettings.get("spark_clean_history_url_list") as List<UriItem>?
    } else {
      if (mStorage != null && mStorage!!.contains("spark_clean_history_url_list")) {
        var json: String? = mStorage!!.getString("spark_clean_history_url_list")
        try {
          val type: Type = object : TypeToken<List<UriItem>>() {
          }.type
          result = GSON.fromJson(json, type)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }

    if (result != null) {
      mCachedSettings["spark_clean_history_url_list"] = result
    }

    return result
  }

    /**
     * Receives fresh settings or null. With null, it decides from MetaInfo whether to reload from
     * LocalCache, then writes whatever data it has into mStorage.
     */
    override fun updateSettings(data: SettingsData?) {
        var data = data
        val metaInfo =
          MetaInfo.getInstance(
            GlobalConfig.getContext()
          )
        // Without fresh data, fall back to the locally cached settings when the version changed or an update is due
        if (data == null) {
            // A stored version differing from VERSION, including the first run with nothing
            // stored, forces a reload from the local cache.
            if (VERSION != metaInfo.getSettingsVersion("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings")) {
                data =
                  LocalCache.getInstance(
                    GlobalConfig.getContext()
                  ).getLocalSettingsData("")
                try {
                    // In one-SP mode the version is recorded only when local data was found, so an
                    // empty cache leaves the mismatch in place for the next call; otherwise the
                    // version is recorded unconditionally.
                    if (mExposedManager.isUseOneSpForAppSettings) {
                        if (data != null) {
                            metaInfo.setSettingsVersion("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings", VERSION)
                        }
                    } else {
                        metaInfo.setSettingsVersion("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings", VERSION)
                    }
                } catch (throwable: Throwable) {
                    // If reading the mode flag throws, the version is still recorded when data was
                    // loaded, and the error is reported.
                    if (data != null) {
                        metaInfo.setSettingsVersion("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error")
                }
            } else if (metaInfo.needUpdate("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings", "")) {
                data =
                  LocalCache.getInstance(
                    GlobalConfig.getContext()
                  ).getLocalSettingsData("")
            } else {
                try {
                    // data is always null at this point, so the check reduces to one-SP mode being
                    // on with the migration for this key not yet done.
                    if ((data == null) && mExposedManager.isUseOneSpForAppSettings && !metaInfo.isOneSpMigrateDone("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings")) {
                        data =
                          LocalCache.getInstance(
                            GlobalConfig.getContext()
                          ).getLocalSettingsData("")
                        // Marked done right after loading, so this migration load happens at most
                        // once per storage key.
                        metaInfo.setOneSpMigrateDone("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings")
                    }
                } catch (throwable: Throwable) {
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error")
                }
            }
        }
        // Both are required. Without storage, or without data, nothing is written and no update
        // token is stored.
        if (data != null && mStorage != null) {
            val json = data.appSettings
            // When appSettings is null, the block is skipped but apply and the token update below
            // still run.
            if (json != null) {
                            // optString stores the nested JSON value as text for the getter to
                            // parse later. Evicting the cache entry makes the next
                            // networkBypassBoe call read this new text.
                            if (json.has("network_bypass_boe")) {
                                mStorage!!.putString("network_bypass_boe", json.optString("network_bypass_boe"))
                                mCachedSettings.remove("network_bypass_boe")
                            }
                            if (json.has("android_no_manual_loading_url")) {
                                // The boolean getter never uses the cache, so there is nothing to
                                // evict here.
                                mStorage!!.putBoolean("android_no_manual_loading_url", JsonUtil.optBoolean(json, "android_no_manual_loading_url"))
                            }
                            if (json.has("bridge_auth_domains")) {
                                mStorage!!.putString("bridge_auth_domains", json.optString("bridge_auth_domains"))
                                mCachedSettings.remove("bridge_auth_domains")
                            }
                            if (json.has("app_url_list")) {
                                mStorage!!.putString("app_url_list", json.optString("app_url_list"))
                                mCachedSettings.remove("app_url_list")
                            }
                          if (json.has("open_in_app_h5_host_list")) {
                            mStorage!!.putString("open_in_app_h5_host_list", json.optString("open_in_app_h5_host_list"))
                            mCachedSettings.remove("open_in_app_h5_host_list")
                          }
                          if (json.has("spark_open_blacklist")) {
                            mStorage!!.putString("spark_open_blacklist", json.optString("spark_open_blacklist"))
                            mCachedSettings.remove("spark_open_blacklist")
                          }

                          if (json.has("spark_clean_history_url_list")) {
                            mStorage!!.putString("spark_clean_history_url_list", json.optString("spark_clean_history_url_list"))
                            mCachedSettings.remove("spark_clean_history_url_list")
                          }

                          if (json.has("my_center_config_v2")){
                            mStorage!!.putString("my_center_config_v2", json.optString("my_center_config_v2"))
                            mCachedSettings.remove("my_center_config_v2")
                          }

                          if (json.has("bottom_nav_tab_theme")){
                            mStorage!!.putString("bottom_nav_tab_theme", json.optString("bottom_nav_tab_theme"))
                            mCachedSettings.remove("bottom_nav_tab_theme")
                          }
            }
          // One apply after all puts commits the batch together; the token is recorded only after
          // that.
          mStorage!!.apply()
          // Records the token from this data under the same storage key string used for the
          // version checks above.
          metaInfo.setStorageKeyUpdateToken("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings", data.token)
        }
    }

    /**
     * May be null, which is why every report call uses ?.
     */
    private val iEnsure = ServiceManager.getService(IEnsure::class.java)

    companion object {
        // One Gson instance is shared by all getters of every instance.
        private val GSON: Gson = Gson()
        // Compared with the version saved in MetaInfo. Any difference makes a null-data
        // updateSettings call reload from the local cache.
        private const val VERSION = 1889997973
    }
}
