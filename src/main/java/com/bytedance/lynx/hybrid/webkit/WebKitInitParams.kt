/*
 * Holds the setup for loading a URI in the web kit: optional schema params, client and settings
 * hooks, flags, custom extensions and extra network headers. The global props map starts with
 * screen and status bar sizes converted to dp, device and OS info, and 1/0 flags for low power,
 * TalkBack and tablet. Construction then merges the environment's base info entries into it, and
 * callers can add or remove keys afterwards. Extensions and headers only accumulate, in call
 * order.
 */
package com.bytedance.lynx.hybrid.webkit

import android.net.Uri
import com.bytedance.hybrid.web.extension.AbsExtension
import com.bytedance.lynx.hybrid.HybridEnvironment
import com.bytedance.lynx.hybrid.IKitInitParam
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.service.api.IService
import com.bytedance.lynx.hybrid.utils.DevicesUtil
import com.bytedance.lynx.hybrid.webkit.extension.basic.CustomWebChromeClient
import com.bytedance.lynx.hybrid.webkit.extension.basic.CustomWebViewClient

/**
 * You should add configurations for [WebKitView] in [WebKitInitParams].
 */
data class WebKitInitParams(override var loadUri: Uri?) : IKitInitParam {

    var hybridSchemaParams: HybridSchemaParam? = null

    /**
     * Not synchronized, so it should be touched from one thread. The init block reads this map, so
     * it is built during construction, while cacheScreenSize is still false.
     */
    val globalProps: MutableMap<String, Any> by lazy(LazyThreadSafetyMode.NONE) {
        mutableMapOf(
            "screenWidth" to DevicesUtil.px2dp(
                DevicesUtil.getScreenWidth(HybridEnvironment.getInstance().context, cacheScreenSize),
                HybridEnvironment.getInstance().context
            ),
            "screenHeight" to DevicesUtil.px2dp(
                DevicesUtil.getScreenHeight(HybridEnvironment.getInstance().context, cacheScreenSize),
                HybridEnvironment.getInstance().context
            ),
            "statusBarHeight" to DevicesUtil.px2dp(
                DevicesUtil.getStatusBarHeight(HybridEnvironment.getInstance().context),
                HybridEnvironment.getInstance().context
            ),
            "deviceModel" to DevicesUtil.getModel(),
            "os" to DevicesUtil.getPlatform(),
            "osVersion" to DevicesUtil.getSystem(),
            "language" to DevicesUtil.getLanguage(),
            "isLowPowerMode" to if (DevicesUtil.isLowPowerMode(HybridEnvironment.getInstance().context))
                1 else 0,
            "accessibleMode" to if (DevicesUtil.isTalkBackEnabled(HybridEnvironment.getInstance().context))
                1 else 0,
            "isPad" to if (DevicesUtil.isPad(HybridEnvironment.getInstance().context)) 1 else 0
        )
    }

    /**
     * Defaults to WEB.
     */
    override var type: HybridKitType = HybridKitType.WEB

    override fun getHybridSchemaParam(): HybridSchemaParam? {
        return hybridSchemaParams
    }

    /**
     * Returns the live mutable map, so later set or remove calls show up in any map a caller
     * already holds.
     */
    override fun obtainGlobalProps(): Map<String, Any> {
        return globalProps
    }

    /**
     * A null list is a no-op; keys that are not present are ignored.
     */
    override fun removeGlobalProps(list: List<String>?) {
        list?.forEach { globalProps.remove(it) }
    }

    /**
     * Later values replace earlier ones with the same key, including device entries.
     */
    override fun setGlobalProps(map: Map<String, Any>?) {
        map?.let {
            globalProps.putAll(it)
        }
    }

    /**
     * False when no schema params are set.
     */
    override fun useForest(): Boolean {
        return hybridSchemaParams?.useForest ?: false
    }

    /**
     * Stays null until the first appendCustomExtension call, so readers must handle null.
     */
    private var customExtensionList: MutableList<Pair<Class<out AbsExtension<*>>, (AbsExtension<*>) -> Unit>>? =
        null
    /**
     * Exposes the same list, not a copy.
     */
    val customWebExtensionList: MutableList<Pair<Class<out AbsExtension<*>>, (AbsExtension<*>) -> Unit>>?
        get() = customExtensionList

    var customWebViewClient: CustomWebViewClient? = null
    var customWebSettingsApplier: WebSettingsApplier? = null
    var customWebChromeClient: CustomWebChromeClient? = null
    var appendCommonParams: Boolean? = null
    var sparkPrivateWebConfig: SparkPrivateWebConfig = SparkPrivateWebConfig()
    var cacheScreenSize: Boolean = false
    var renderProcessGoneHandler: RenderProcessGoneHandler? = null
    var mainUrlInterceptor: MainUrlInterceptor? = null
    var disableSaveImage: Boolean? = null
    var ignoreCachePolicy: Int? = null
    var hideSystemVideoPoster: Boolean? = null
    var initatior: IService? = null

    /**
     * Filled only by addCommonTtnetHeaders; a repeated header name keeps the last value.
     */
    var commonTtnetHeaders: MutableMap<String, String> = mutableMapOf()

    /**
     * Runs after the device entries exist, so base info entries with the same keys override them.
     */
    init {
        HybridEnvironment.getInstance().baseInfoConfig?.apply {
            globalProps.putAll(this)
        }
    }

    fun addCommonTtnetHeaders(commonTtnetHeaderMap: Map<String, String>?) {
        commonTtnetHeaderMap?.let { commonTtnetHeaders.putAll(it) }
    }

    fun appendCustomExtension(
        clazz: Class<out AbsExtension<*>>,
        accept: (AbsExtension<*>) -> Unit
    ) {
        // Duplicate classes are kept; each pair is appended in call order.
        if (customExtensionList == null) {
            customExtensionList = mutableListOf()
        }
        customExtensionList?.add(Pair(clazz, accept))
    }
}
