/*
 * Declares the contract for the dev tool entry service. It covers opening and closing the tool
 * with or without an explicit Activity, switching it on or off, and toggling enable flags and the
 * floating view. It also routes schema strings to added handlers, keeps config, app info and
 * session values by string key, and builds action views from IAction tabs. Only signatures are
 * declared here, so behavior, threading and persistence all rest with the implementation.
 */
package com.bytedance.ies.stark.framework.service.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.bytedance.ies.stark.framework.ISchemaHandler
import com.bytedance.ies.stark.framework.ui.action.IAction

interface IHybridDevToolService {

    fun open(activity: Activity)
    fun open(): Boolean
    fun close(activity: Activity): Boolean
    fun close(): Boolean

    fun switchDevTool(context: Context?, on: Boolean)
    /**
     * Unlike the other overload, the context must be non-null, and an optional onFinish Runnable
     * is passed along.
     */
    fun switchDevTool(context: Context, on: Boolean, onFinish: Runnable?)

    fun isStarkEnabled(): Boolean
    fun setStarkEnabled(enabled: Boolean)
    fun isStarkServiceEnabled(): Boolean
    fun setStarkServiceEnabled(enabled: Boolean)
    fun isStarkFloatingViewEnabled(): Boolean
    fun setStarkFloatingViewEnabled(enabled: Boolean)
    fun showStarkFloatingView()
    fun hideStarkFloatingView()

    fun canHandleSchema(schema: String?): Boolean
    fun handleSchema(schema: String?): Boolean
    fun addSchemaHandler(schemaHandler: ISchemaHandler)

    val hybridDevToolVersion: String?
    fun setHDTConfig(key: String, value: Any?)
    /**
     * The caller names the expected Class and a default, yet the result stays nullable.
     */
    fun <T> getHDTConfig(key: String, type: Class<T>, default: T?): T?

    fun setApplication(context: Context)
    fun getApplication(): Application?

    fun setAppInfo(info : Map<String, String>)
    fun setAppInfo(key: String, value: String)

    fun topActivity(): Activity?

    fun openGlobalPanel(key: String)
    fun openInstancePanel(instance: View): Boolean

    /**
     * Because key defaults to null, a call with only a view fits both overloads. Kotlin then picks
     * the single-argument one, since it needs no default value.
     */
    fun openInstancePanel(instance: View, key: String? = null): Boolean

    fun setScanIntentAndResultKey(intent: Intent, resultKey: String)

    fun putSession(key: String, session: Any?)
    fun getSession(key: String): Any?

    fun startActivity(activity: Activity?, intent: Intent, callback: (resultCode: Int, data: Intent) -> Unit)

    /**
     * Returns one LinearLayout for a list of IAction tabs, while buildAction returns a single View
     * for one tab.
     */
    fun buildActions(
        context: Context,
        tabs: List<IAction>,
        title: String? = null,
        sourceInfo: String? = null
    ): LinearLayout

    fun buildAction(
        context: Context,
        tab: IAction,
        source: String? = null,
        sourceInfo: String? = null
    ): View
}
