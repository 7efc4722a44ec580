/*
 * Gathers the settings used to build a Lynx view: modules, behaviors, init data, the template
 * source (URI, bundle or raw bytes), size specs, group, cache flags and callbacks. At
 * construction, a thread-safe map of global props is filled with screen metrics in dp, device and
 * OS details, and 1/0 flags, then overlaid with HybridEnvironment's base info config. Callers can
 * later add or remove entries. Resource loader callbacks go through an adapter that also sees the
 * single resourceLoaderCallback field.
 */
package com.bytedance.lynx.hybrid

import android.net.Uri
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.init.LynxGroupHolder
import com.bytedance.lynx.hybrid.init.LynxKitBase
import com.bytedance.lynx.hybrid.model.LynxInitData
import com.bytedance.lynx.hybrid.model.LynxModuleWrapper
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.param.LynxSSRConfig
import com.bytedance.lynx.hybrid.service.IKitBridgeService
import com.bytedance.lynx.hybrid.utils.DevicesUtil
import com.lynx.tasm.LynxEnv
import com.lynx.tasm.TemplateBundle
import com.lynx.tasm.TemplateData
import com.lynx.tasm.LynxViewBuilder
import com.lynx.tasm.LynxViewClient as LynxClientDelegate
import com.lynx.tasm.LynxGroup
import com.lynx.tasm.behavior.Behavior as LynxBehavior
import com.lynx.tasm.component.DynamicComponentFetcher
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred

/**
 * The primary constructor also accepts templateBundle and templateArray; the secondary constructor
 * below leaves both null.
 */
class LynxKitInitParams(
        var lynxModules: Map<String, LynxModuleWrapper>? = null,
        lynxBehaviors: MutableList<LynxBehavior>? = null,
        initData: LynxInitData? = null,
        asyncLayoutParam: LynxAsyncLayoutParam? = null,
        preloadFonts: String? = "",
        override var loadUri: Uri?,
        var templateBundle: TemplateBundle? = null,
        var templateArray: ByteArray? = null
) : IKitInitParam {
    override var type = HybridKitType.LYNX
    var lynxBehaviors: MutableList<LynxBehavior>? = lynxBehaviors
    var initData: LynxInitData? = initData

    var dynamicComponentFetcher: DynamicComponentFetcher? = null

    var bid: String? = null
    var vaid: String? = null

    /**
     * Both specs default to -1, not null, so a caller that never sets them still gets a numeric
     * value.
     */
    var presetWidthSpec: Int? = -1
    var presetHeightSpec: Int? = -1

    var lynxWidth: Int? = null
    var lynxHeight: Int? = null
    var fontScale: Float? = null
    var lynxSSRConfig: LynxSSRConfig? = null

    var preloadFonts: String? = preloadFonts

    var enableJSRuntime = true
    var landscapeScreenSizeAsPortrait = false
    /**
     * This flag is read once, while globalProps is initialized during construction, when it is
     * still false. Setting it later does not change the stored screenWidth and screenHeight.
     */
    var cacheScreenSize = false

    var asyncLayoutParam: LynxAsyncLayoutParam? = asyncLayoutParam
    var lynxGroupName: String? = null
    var lynxGroup: LynxGroup? = null
    /**
     * This list is private, but lynxClientDelegate() returns the same mutable instance rather than
     * a copy.
     */
    private var lynxClientDelegate: MutableList<LynxClientDelegate> = mutableListOf()
    var enableCodeCache = false
    var enablePreCodeCache = false
    var createViewAsync = false
    var templateDataDeferred: (() -> Deferred<TemplateData>)? = null
    var templateData: TemplateData? = null
    var prefetchInitData: Map<Any, Any>? = null
    var customInit: ((view: LynxViewBuilder) -> Unit)? = null
    var kitBridgeService: IKitBridgeService? = null
    var enableExtraInfo = false
    var extraInfoCallback: ExtraInfoCallback? = null
    var enablePendingJsTask = false
    var resourceLoaderCallback: ResourceLoaderCallback? = null

    /**
     * ConcurrentHashMap rejects null keys and values, so any null in the base info config or in
     * setGlobalProps makes putAll throw.
     */
    private val globalProps: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>().apply {
        // make sure the Lynx environment instance exists
        LynxEnv.inst()
        put("lynxSdkVersion", "2.10.11-rc.1")
        // Sizes are converted from pixels to dp; with cacheScreenSize false at this point, the
        // uncached measurement path is used.
        put("screenWidth", DevicesUtil.px2dp(DevicesUtil.getScreenWidth(LynxKitBase.getContext(), cacheScreenSize), LynxKitBase.getContext()))
        put("screenHeight", DevicesUtil.px2dp(DevicesUtil.getScreenHeight(LynxKitBase.getContext(), cacheScreenSize), LynxKitBase.getContext()))
        put("statusBarHeight", DevicesUtil.px2dp(DevicesUtil.getStatusBarHeight(LynxKitBase.getContext()), LynxKitBase.getContext()))
        put("deviceModel", DevicesUtil.getModel())
        put("os", DevicesUtil.getPlatform())
        put("osVersion", DevicesUtil.getSystem())
        put("language", DevicesUtil.getLanguage())
        // Boolean device states are stored as the integers 1 or 0, not as true or false.
        put("isLowPowerMode", if (DevicesUtil.isLowPowerMode(LynxKitBase.getContext())) 1 else 0)
        put("accessibleMode", if (DevicesUtil.isTalkBackEnabled(LynxKitBase.getContext())) 1 else 0)
        put("isPad", if (DevicesUtil.isPad(HybridEnvironment.getInstance().context)) 1 else 0)

        // base info config
        HybridEnvironment.getInstance().baseInfoConfig?.let {
            // This runs after the device entries, so a base info key such as "os" overwrites the
            // value computed above.
            putAll(it)
        }
    }

    /**
     * The lambda reads resourceLoaderCallback each time it is invoked, so reassigning the field
     * later still reaches the adapter.
     */
    internal val resourceLoaderCallbackAdapter = ResourceLoaderCallbackAdapter {
        resourceLoaderCallback
    }

    constructor(
            lynxModules: Map<String, LynxModuleWrapper>? = null,
            lynxBehaviors: MutableList<LynxBehavior>? = null,
            initData: LynxInitData? = null,
            asyncLayoutParam: LynxAsyncLayoutParam? = null,
            preloadFonts: String? = "",
            loadUri: Uri?
    ) : this(lynxModules, lynxBehaviors, initData, asyncLayoutParam, preloadFonts, loadUri, null, null)

    fun addLynxClientDelegate(lynxClientDelegate: LynxClientDelegate) {
        this.lynxClientDelegate.add(lynxClientDelegate)
    }

    fun addResourceLoaderCallback(resourceLoaderCallback: ResourceLoaderCallback) {
        resourceLoaderCallbackAdapter.addResourceLoaderCallback(resourceLoaderCallback)
    }

    fun removeResourceLoaderCallback(resourceLoaderCallback: ResourceLoaderCallback) {
        resourceLoaderCallbackAdapter.removeResourceLoaderCallback(resourceLoaderCallback)
    }

    override fun obtainGlobalProps(): Map<String, Any> {
        // This returns the live map typed as read-only, so later setGlobalProps or
        // removeGlobalProps calls are visible through it.
        return globalProps()
    }

    override fun setGlobalProps(map: Map<String, Any>?) {
        // A null map is ignored. Existing keys are overwritten.
        map?.also { globalProps.putAll(it) }
    }

    override fun removeGlobalProps(list: List<String>?) {
        // A null list is a no-op, and keys not present are skipped silently.
        list?.forEach {
            globalProps.remove(it)
        }
    }

    override fun useForest(): Boolean {
        // This is false both when no schema params are set and when their useForest is null.
        return hybridSchemaParams?.useForest ?: false
    }

    var hybridSchemaParams: HybridSchemaParam? = null

    fun setLynxGroup(groupName: String, disableBgThreadPreload: Boolean, enableAutoPreload: Boolean, preloadUrl: Array<String>?,enableGroupThreadStrategy : Boolean, enableDeriveFromRootView: Boolean?) {
        lynxGroupName = groupName
        // The holder takes disableBgThreadPreload before groupName, which is a different order
        // from this method's parameters.
        lynxGroup = LynxGroupHolder.getOrCreateLynxGroup(disableBgThreadPreload, groupName, preloadUrl, enableAutoPreload,enableGroupThreadStrategy, enableDeriveFromRootView)
    }

    fun globalProps(): Map<String, Any> = globalProps

    fun lynxClientDelegate() = lynxClientDelegate

    fun addBehaviours(behaviors: List<LynxBehavior>) {
        // The list is created on demand, so behaviors can be added even when the constructor
        // received null.
        if(lynxBehaviors == null) lynxBehaviors = mutableListOf()
        lynxBehaviors?.addAll(behaviors)
    }

    override fun getHybridSchemaParam(): HybridSchemaParam? {
        return hybridSchemaParams
    }
}
