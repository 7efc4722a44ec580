/*
 * Base class for a plugin module. Subclasses override the open hooks and properties, while create,
 * destroy, click, view removal and messaging forward to an IPluginModuleWrapper service resolved
 * on first use. Assigning target drives mounting through that service. Without the service,
 * forwarded calls do nothing, getPluginLogo returns 0 and categoryName returns an empty string for
 * non-title modules.
 */
package com.bytedance.ies.stark.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.bytedance.ies.stark.framework.listener.PluginExtension
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.ui.TitleBar

import org.json.JSONObject

public abstract class PluginModule() {
    /**
     * A change first unmounts the old value, then stores and mounts the new one. For example, A to
     * B calls unMount(A), then mount(B). Assigning the same value again does nothing, and null is
     * passed through to both calls.
     */
    var target: Any? = null
        set(value) {
            if (field != value) {
                unMount(field)
                field = value
                mount(value)
            }
        }
    val TAG = this::class.java.simpleName

    var isMounted = false
    var extension: PluginExtension? = null
        private set
    var context: Context? = null
        private set
    var isActive = false
    var isCreated = false
    var plugin: Plugin? = null
    open val type: Type
        get() = Type.GLOBAL

    /**
     * Int.MAX_VALUE shr 2 is 536870911.
     */
    open val orderIndex: Int
        get() = Int.MAX_VALUE.shr(2)

    open val groupName: String?
        get() = null

    open fun onCreate() {}
    open fun onDestroy() {}
    open fun onMount() {}

    open fun onNoTargetEvent(eventName: String?, data: JSONObject?, to: String?) {}

    open fun onMount(targetView: Any) {}
    open fun onUnMount() {}
    open fun onUnMount(targetView: Any) {}

    open fun onTargetEvent(eventName: String?, data: JSONObject?, to: String?) {}

    open val isValid: Boolean
        get() = true
    open val pluginName: String
        get() = ""

    open val isTitlePluginModule: Boolean
        get() = false
    var titleBar: TitleBar? = null
    var titleName : String = "default"
    open fun onInitTitleBar() {}

    open fun onClickPluginView(view: View?) {}

    open fun onShowPluginView(inflater: LayoutInflater): View? {
        return null
    }

    open fun onHidePluginView() {}

    public open fun getPluginLogo(): Int {
        return pluginModuleWrapper?.getPluginLogo() ?: 0
    }

    public fun create(extension: PluginExtension?, context: Context?) {
        // Extension and context are set before the service's create runs, so they are already
        // available to it.
        this.extension = extension
        this.context = context
        pluginModuleWrapper?.create(this)
    }

    private fun mount(target: Any?) {
       pluginModuleWrapper?.mount(this, target)
    }
    private fun unMount(target: Any?) {
        pluginModuleWrapper?.unMount(this, target)
    }

    public fun destroy() {
        // The service's destroy runs while extension and context are still set. Clearing target
        // afterwards goes through its setter, so a non-null target is unmounted and mount receives
        // null.
        pluginModuleWrapper?.destroy(this)
        extension = null
        context = null
        target = null
    }

    public fun clickPluginView(view: View?) {
        pluginModuleWrapper?.clickPluginView(this, view)
    }

    public fun sendEvent(type: String, data: JSONObject, to: Class<Plugin?>) {
        pluginModuleWrapper?.sendEvent(this, type, data, to)
    }

    public fun sendWsMsgWithHDT(type: String, jsonObject: JSONObject) {
        pluginModuleWrapper?.sendWsMsgWithHDT(type, jsonObject)
    }

    public fun removePluginView() {
        pluginModuleWrapper?.removePluginView(this)
    }

    /**
     * lazy caches the first lookup, null included.
     */
    private val pluginModuleWrapper by lazy {
        ServiceManager.getService(IPluginModuleWrapper::class.java)
    }

    open fun categoryName(): String? {
        // Title modules use titleName, which is "default" unless reassigned.
        if (isTitlePluginModule) {
            return titleName
        }
        return pluginModuleWrapper?.getDefaultCategoryName(this) ?: ""
    }

    enum class Type {
        GLOBAL, LYNX, RN, WEB_VIEW, FLUTTER, TIMOR
    }
}
