// Stand-in for the privacy SDK's helpers: the hook table by id, permission checks, JSON, a small local store, process and event context.
package com.bytedance.helios.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import com.bytedance.helios.api.consumer.BaseEvent
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.LifecycleMonitor
import com.bytedance.helios.sdk.config.SensitiveApiConfig
import com.bytedance.helios.statichook.config.ApiHookConfig
import com.google.gson.Gson
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

object SensitiveAPIUtils {
    private val configs = ConcurrentHashMap<Int, SensitiveApiConfig>()

    /** "declaring.Class.member" -> API id, for calls made through reflection. */
    val sensitiveAPIMap: Map<String, Int> by lazy {
        ApiHookConfig.getApiConfigs().values.associate { it.apiName to it.id }
    }

    @JvmStatic
    fun getConfig(id: Int): SensitiveApiConfig? = configs[id] ?: ApiHookConfig.getApiConfigs()[id]?.let { def ->
        val className = def.apiName.substringBeforeLast('.')
        SensitiveApiConfig(
            def.id, def.apiName, def.resourceId,
            def.resourceName.ifEmpty { className.substringAfterLast('.') },
            def.permissions.toList(), def.permissionType, def.dataTypes.toList(), def.invokeType
        ).also { configs[id] = it }
    }

    /** [id] when the hook table knows it. */
    @JvmStatic
    fun getValidId(id: Int?): Int? = id?.takeIf { ApiHookConfig.getApiConfigs().containsKey(it) }

    /** The id a post-call hook reports under: the call's own. */
    @JvmStatic
    fun switchIdForPostHook(id: Int): Int = id
}

object EventPermissionUtils {
    private val cache = ConcurrentHashMap<String, Int>()

    /** PackageManager's grant result for this process, remembered until [refreshCacheAll]. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        cache.getOrPut(permission) { context.checkPermission(permission, Process.myPid(), Process.myUid()) }

    @JvmStatic
    fun checkAnyOfSelfPermissions(context: Context, permissions: List<String>): Int =
        if (permissions.any { checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) PackageManager.PERMISSION_GRANTED
        else PackageManager.PERMISSION_DENIED

    @JvmStatic
    fun checkAllOfSelfPermissions(context: Context, permissions: List<String>): Int =
        if (permissions.all { checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) PackageManager.PERMISSION_GRANTED
        else PackageManager.PERMISSION_DENIED

    /** Forgets the remembered results (the user may have changed them meanwhile). */
    @JvmStatic
    fun refreshCacheAll() {
        cache.clear()
    }
}

object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = json?.let { gson.fromJson(it, clazz) }

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? = json?.let { gson.fromJson<T>(it, type) }

    @JvmStatic
    fun toJsonString(value: Any?): String = gson.toJson(value)
}

/** Strings the SDK keeps across starts, in the app's SharedPreferences. */
object LocalRepo {
    private fun prefs() = HeliosEnvImpl.get().application?.getSharedPreferences("helios_local_repo", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String): String = prefs()?.getString(key, "") ?: ""

    @JvmStatic
    fun putString(key: String, value: String) {
        prefs()?.edit()?.putString(key, value)?.apply()
    }
}

object ProcessUtils {
    @JvmStatic
    fun isMainProcess(context: Context?): Boolean {
        context ?: return false
        val name = if (android.os.Build.VERSION.SDK_INT >= 28) android.app.Application.getProcessName() else context.packageName
        return name == context.packageName
    }
}

object EventFactoryUtils {
    /** Fills the thread, process, page and foreground state of [event] at the moment of the call. */
    fun initBaseEventContext(event: BaseEvent) {
        event.eventThreadName = Thread.currentThread().name
        event.startedTime = System.currentTimeMillis()
        HeliosEnvImpl.get().application?.let { event.eventProcessName = if (ProcessUtils.isMainProcess(it)) "main" else "sub" }
        event.isAppBackground = !LifecycleMonitor.get().isForeground
        event.topPageName = LifecycleMonitor.get().lastActivityName ?: ""
    }
}
