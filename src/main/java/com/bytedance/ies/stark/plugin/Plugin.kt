/*
 * Base class for a plugin. Subclasses supply a PluginModule and may react to application creation,
 * enable changes and events. Creation, event sending and floating views are forwarded to an
 * IPluginWrapper service resolved on first use, and these calls do nothing when no service is
 * registered. Context, extension, floating view and module references are public mutable state.
 */
package com.bytedance.ies.stark.plugin

import android.content.Context
import android.os.Build
import android.view.View

import com.bytedance.ies.stark.framework.interfacee.ApplicationExtension
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.ui.StarkFloatingView

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONObject

abstract class Plugin {
    val TAG = this::class.java.simpleName

    val targetPluginModuleMap = mutableMapOf<Int, WeakReference<PluginModule>>()
    /**
     * Modules are held weakly, so a plugin does not keep them alive; the copy-on-write list can be
     * iterated while entries change.
     */
    val pluginModules = CopyOnWriteArrayList<WeakReference<PluginModule>>()
    var context: Context? = null
    var floatingView: StarkFloatingView? = null

    var isCreated: Boolean = false

    /**
     * lazy caches the first lookup result, null included, so a service registered later is never
     * seen here.
     */
    private val pluginWrapper by lazy {
        ServiceManager.getService(IPluginWrapper::class.java)
    }

    var extension: ApplicationExtension? = null

    val applicationExtension: ApplicationExtension?
        get() = extension

    /**
     * This only delegates; context and extension are not assigned here.
     */
    fun create(context: Context, extension: ApplicationExtension?) {
        pluginWrapper?.create(this, context, extension)
    }

    open fun onApplicationCreated(context: Context) {}

    /**
     * 创建 Plugin Module
     */
    abstract fun createPluginModule(): PluginModule

    /**
     * 定义最小支持的 API 等级
     */
    private fun minimumRequiredApi(): Int = 15

    /**
     * 检查设备运行的 Android 版本是否满足最小支持的 API 等级
     */
    fun deviceMeetsMinimumApiRequirement(): Boolean {
        // SDK_INT 14 gives false; 15 and above give true.
        return Build.VERSION.SDK_INT >= minimumRequiredApi()
    }

    open fun onEnableChanged(enable: Boolean) {}

    open fun onEvent(eventName: String?, data: JSONObject?, to: String?, extra: Any?) {}

    fun sendEvent(eventName: String?, data: JSONObject?, to: String) {
        pluginWrapper?.sendEvent(this, eventName, data, to)
    }
    fun sendWsMsgWithHDT(type: String, jsonObject: JSONObject) {
        pluginWrapper?.sendWsMsgWithHDT(type, jsonObject)
    }
    fun sendEvent(eventName: String?, data: JSONObject?, to: Class<Plugin?>) {
        // Routes by class name; canonicalName is null for anonymous or local classes, so the
        // binary name is used then.
        sendEvent(eventName, data, to.canonicalName ?: to.name)
    }

    fun setFloatingView(view:View?, x: Float = 0f, y: Float = 0f, fixedEdgeLock: Boolean = true) {
        setFloatingView(view, x, y, fixedEdgeLock, 3)
    }

    fun setFloatingView(view:View?, x: Float = 0f, y: Float = 0f, fixedEdgeLock: Boolean = true, gravity: Int = 3) {
        pluginWrapper?.setFloatingView(this, view, x, y, fixedEdgeLock, gravity)
    }
}
