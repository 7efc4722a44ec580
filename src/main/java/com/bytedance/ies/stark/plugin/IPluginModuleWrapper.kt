/*
 * Service that PluginModule looks up through ServiceManager and forwards its lifecycle, mount,
 * view, event, messaging and logo calls to. Each call passes the calling module, so one
 * implementation can serve every module. When no service is registered, the module's forwarded
 * calls do nothing.
 */
package com.bytedance.ies.stark.plugin

import android.view.View

import com.bytedance.ies.stark.framework.service.IAutoService

import org.json.JSONObject

interface IPluginModuleWrapper : IAutoService {
    fun create(pluginModule: PluginModule)

    fun destroy(pluginModule: PluginModule)

    fun sendEvent(pluginModule: PluginModule, requestId: String?, inputParams: JSONObject?, toPlugin: Class<Plugin?>)
    fun clickPluginView(pluginModule: PluginModule, view: View?)

    fun removePluginView(pluginModule: PluginModule)

    fun getDefaultCategoryName(pluginModule: PluginModule): String?

    fun sendWsMsgWithHDT(type: String?, msg: JSONObject?)

    fun mount(pluginModule: PluginModule, target: Any?)

    fun unMount(pluginModule: PluginModule, target: Any?)
    fun getPluginLogo(): Int
}
