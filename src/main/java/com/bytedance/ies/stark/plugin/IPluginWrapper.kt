/*
 * Service that Plugin looks up lazily through ServiceManager and forwards creation, event sending,
 * floating-view placement and sendWsMsgWithHDT messages to. Each plugin-specific call passes the
 * calling plugin.
 */
package com.bytedance.ies.stark.plugin

import android.content.Context
import android.view.View

import com.bytedance.ies.stark.framework.interfacee.ApplicationExtension
import com.bytedance.ies.stark.framework.service.IAutoService
import com.bytedance.ies.stark.framework.ui.StarkFloatingView

import org.json.JSONObject

interface IPluginWrapper : IAutoService {

    fun create(plugin: Plugin, context: Context, extension: ApplicationExtension?)

    fun sendEvent(plugin: Plugin, eventName: String?, data: JSONObject?, to: String?)

    /**
     * The defaults are position 0,0, edge lock on and gravity 3, the same values Plugin's
     * overloads pass; the created view or null is returned.
     */
    fun setFloatingView(plugin: Plugin, view:View?, x: Float = 0f, y: Float = 0f, fixedEdgeLock: Boolean = true, gravity: Int = 3): StarkFloatingView?

    fun sendWsMsgWithHDT(type: String?, msg: JSONObject?)
}
