/*
 * Static facade for the hybrid dev tool, callable from Java as plain static methods. Most calls
 * forward to one IHybridDevToolService found through ServiceManager. When that service is missing,
 * they do nothing or return false or null. The scan and Lynx card paths look up their own services
 * on every call. registerScanService writes into the same ServiceManager registry.
 */
package com.bytedance.ies.stark.framework

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.api.IHybridDevToolService
import com.bytedance.ies.stark.framework.service.lynx.ILynxService
import com.bytedance.ies.stark.framework.service.scan.IInnerScanService
import com.bytedance.ies.stark.framework.service.scan.IScanService

object HybridDevTool {

    /**
     * Kotlin lazy runs this lookup once, on first access, and keeps the result even when it is
     * null. A service registered after that first access is never picked up here.
     */
    private val hdtService by lazy { ServiceManager.getService(IHybridDevToolService::class.java) }

    @JvmStatic
    fun addSchemaHandler(schemaHandler: ISchemaHandler) {
        hdtService?.addSchemaHandler(schemaHandler)
    }

    @JvmStatic
    fun canHandleSchema(schema: String?): Boolean {
        // A missing service reads as "cannot handle", the same as a service that turns the schema
        // down.
        return hdtService?.canHandleSchema(schema) ?: false
    }

    @JvmStatic
    fun getApplication(): Application? {
        return hdtService?.getApplication()
    }

    @JvmStatic
    fun <T> getHDTConfig(key: String, clazz: Class<T>, defaultValue: T?): T? =
        hdtService?.getHDTConfig(key, clazz, defaultValue)

    @JvmStatic
    fun getSession(key: String): Any? {
        return hdtService?.getSession(key)
    }

    @JvmStatic
    fun handleSchema(schema: String?): Boolean {
        return hdtService?.handleSchema(schema) ?: false
    }

    @JvmStatic
    fun hideFloatingView() {
        hdtService?.hideStarkFloatingView()
    }

    @JvmStatic
    fun isEnable(): Boolean {
        return hdtService?.isStarkEnabled() ?: false
    }

    @JvmStatic
    fun isFloatingViewEnable(): Boolean {
        return hdtService?.isStarkFloatingViewEnabled() ?: false
    }

    /**
     * True only when the cached lookup found a service. XDBLog checks this before registering,
     * removing or delivering to any listener.
     */
    @JvmStatic
    fun isHDTValid() = hdtService != null

    @JvmStatic
    fun isNotificationEnable(): Boolean {
        return hdtService?.isStarkServiceEnabled() ?: false
    }

    @JvmStatic
    fun openGlobalPanel(tabName: String) {
        hdtService?.openGlobalPanel(tabName)
    }

    @JvmStatic
    fun openInstancePanel(targetView: View, tab: String? = null): Boolean {
        return hdtService?.openInstancePanel(targetView, tab) ?: false
    }

    @JvmStatic
    fun openScan(activity: Activity?, listener: (scanResult:String) -> Unit) {
        // This service is looked up on each call rather than cached, so a scan service registered
        // later still works. If none is found, the listener is never called.
        ServiceManager.getService(IInnerScanService::class.java)?.openScan(activity, listener)
    }

    @JvmStatic
    fun openSchema(schema: String?) {
        // The registered schema handlers get the schema first. The Lynx openCard fallback runs
        // only when handleSchema returns false, which also happens when there is no dev tool
        // service.
        if (!HybridDevTool.handleSchema(schema)) {
            ServiceManager.getService(ILynxService::class.java)?.openCard(schema)
        }
    }

    @JvmStatic
    fun putSession(key: String, value: Any?) {
        hdtService?.putSession(key, value)
    }

    @JvmStatic
    fun registerScanService(scanService: IScanService) {
        // The scanner is stored under IScanService, a different key from the IInnerScanService
        // that openScan looks up.
        ServiceManager.registerService(IScanService::class.java, scanService)
    }

    @JvmStatic
    fun setAppInfo(appInfo: Map<String, String>) {
        hdtService?.setAppInfo(appInfo)
    }

    @JvmStatic
    fun setAppInfo(key: String, value: String) {
        hdtService?.setAppInfo(key, value)
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        hdtService?.setStarkEnabled(enabled)
    }

    @JvmStatic
    fun setFloatingViewEnabled(show: Boolean) {
        hdtService?.setStarkFloatingViewEnabled(show)
    }

    @JvmStatic
    fun setHDTConfig(key: String, value: Any) {
        hdtService?.setHDTConfig(key, value)
    }

    @JvmStatic
    fun setNotificationEnabled(show: Boolean) {
        hdtService?.setStarkServiceEnabled(show)
    }

    @JvmStatic
    fun setScanIntentAndResultKey(intent: Intent, resultKey: String) {
        hdtService?.setScanIntentAndResultKey(intent, resultKey)
    }

    @JvmStatic
    fun showFloatingView() {
        hdtService?.showStarkFloatingView()
    }

    @JvmStatic
    fun startActivity(activity: Activity?, intent: Intent, listener: (resultCode: Int, data: Intent) -> Unit) {
        hdtService?.startActivity(activity, intent, listener)
    }

    @JvmStatic
    fun switchDevTool(context: Context?, enable: Boolean) {
        hdtService?.switchDevTool(context, enable)
    }

    @JvmStatic
    fun topActivity(): Activity? {
        return hdtService?.topActivity()
    }

}
