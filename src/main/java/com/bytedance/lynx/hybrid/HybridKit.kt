/*
 * Acts as a static facade that passes setup, configuration, events and template preloading on to
 * HybridCommon, HybridLynxKit and HybridWebKit. Its main logic is kit-view creation: a lazily
 * built pair of providers is searched for the first one whose viewType matches the requested type.
 * That type comes either from the HybridContext's params or from parsing the URL. If no provider
 * matches, the result is null.
 */
package com.bytedance.lynx.hybrid

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri

import com.bytedance.hybrid.common.HybridActivityStackManager
import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.hybrid.common.IKitViewProvider
import com.bytedance.hybrid.common.toHybridSchemaParam
import com.bytedance.hybrid.common.toKitType
import com.bytedance.hybrid.common.toHybridKitType
import com.bytedance.hybrid.lynx_api.HybridLynxKit
import com.bytedance.hybrid.web_api.HybridWebKit
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.service.utils.KitType

import org.json.JSONObject

class HybridKit {
  companion object {

    /**
     * This is built on the first createKitView call. The web provider comes before the Lynx
     * provider, and since firstOrNull is used, the first matching viewType wins.
     */
    private val kitViewProviders by lazy {
      arrayOf(HybridWebKit.webKitViewProvider, HybridLynxKit.getLynxKitViewProvider())
    }

    private var TAG = "HybridKit"

    fun getTAG(): String {
      return TAG
    }

    fun getTopActivity(): Activity? {
      return HybridActivityStackManager.topActivity
    }

    fun isBackground() = HybridActivityStackManager.isBackground

    fun init(application: Application) {
      HybridCommon.init(application)
    }

    @Synchronized
    fun initCommon() {
      HybridCommon.initCommon()
    }

    @Synchronized
    fun initLynxKit() {
      HybridLynxKit.initLynxKit()
    }

    @Synchronized
    fun initWebKit() {
      HybridWebKit.initWebKit()
    }

    fun lynxKitReady() = HybridLynxKit.lynxKitReady()

    fun webKitReady() = HybridWebKit.webKitReady()

    fun setPrepareBlock(prepareBlock: () -> Unit) {
      HybridCommon.setPrepareBlock(prepareBlock)
    }

    fun createKitView(
      scheme: HybridSchemaParam,
      param: HybridContext,
      context: Context,
      cycle: IHybridKitLifeCycle? = null,
    ): IKitView? {
      // When hybridParams is null, the comparison is against null, so only a provider with a null
      // viewType could match. Otherwise the call returns null.
      return kitViewProviders.firstOrNull { it.viewType == param.hybridParams?.type }
        ?.createKitView(scheme, param, context, cycle)
    }

    fun createKitView(
      url: String,
      param: HybridContext,
      context: Context,
      cycle: IHybridKitLifeCycle? = null,
    ): IKitView? {
      // The kit type is read from the parsed URL itself and converted to a HybridKitType before
      // matching, so the HybridContext's params play no part in choosing the provider here.
      return kitViewProviders.firstOrNull { it.viewType == toHybridKitType(Uri.parse(url).toKitType()) }
        ?.createKitView(url, param, context, cycle)
    }

    /**
     * If the caller gives no priority, the template is preloaded with priority 5.
     */
    fun preloadTemplate(url: String, hybridContext: HybridContext, priority: Int = 5) {
      HybridLynxKit.preloadTemplate(url, hybridContext, priority)
    }

    fun setHybridConfig(hybridConfig: HybridConfig, application: Application) {
      HybridCommon.setHybridConfig(hybridConfig, application)
    }

    fun updateGlobalProps(key: String, value: Any) {
      HybridCommon.updateGlobalProps(key, value)
    }

    /**
     * Events go only to the Lynx kit. Web views get nothing from this call.
     */
    fun broadcastEvent(eventName: String, `object`: JSONObject?) {
      HybridLynxKit.broadcastEvent(eventName, `object`)
    }

    fun broadcastEvent(eventName: String, map: Map<String, Any?>?) {
      HybridLynxKit.broadcastEvent(eventName, map)
    }

    /**
     * notify AppState
     */
    fun onLocaleChanged(locale: String) {
      HybridLynxKit.onLocaleChanged(locale)
    }

    fun buildHybridSchemaParam(url: String) = toHybridSchemaParam(url)

    fun kitType(uri: Uri) = uri.toKitType()
  }
}
