/*
 * Answers app-list queries, made through PackageManager API ids or through Runtime exec of a pm
 * list command, from the process-wide AppListCache. preInvoke checks the on/off switch and the
 * token lists first, then loads the list once under the cache lock, drops filterPackages entries
 * and assigns an ApiCallResult. Shell answers are wrapped in MockProcess so callers read the
 * cached lines as process output. preInvoke returns false whenever it has assigned a result and
 * true otherwise.
 */
package com.bytedance.timon_monitor_impl.pipeline

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.TokenComponent
import com.bytedance.timonbase.TimonIgnoreApiCall
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * 优化获取应用列表方法，缓存结果，提供开关方法。
 * 列表过滤：在Java API以及部分命令执行场景提供过滤列表以及隐藏列表的开关，读取到列表后过滤敏感包名
 */
class AppListFuseSystem(
    private val filterPackages: List<String> = emptyList(),
    private val whiteTokens: List<String> = emptyList(),
    private val blackTokens: List<String> = emptyList(),
    private val javaApiFilter : () -> Boolean = { true },
    private val pmListFilter : () -> Boolean = { true }
) : TimonSystem {
    companion object {
        private const val NAME = "AppListFuseSystem"
        private const val EXECPMLIST = 102900

        private val packageInfoApiId = intArrayOf(101308, 101309)
        private val applicationInfoApiId = intArrayOf(101304, 101305)
        /**
         * Commands match only exactly after trimming or joining, so "pm list packages -3" falls
         * through untouched.
         */
        private val cmdList = listOf("pm list package","pm list packages")
    }

    @SuppressLint("QueryPermissionsNeeded")
    override fun preInvoke(entity: TimonEntity): Boolean {
        val apiCall = entity.getComponentByType<ApiCallInfo>()
        when (apiCall.id) {
            in applicationInfoApiId, in packageInfoApiId -> {
                // The switch lambda is called on every request; when it returns false, both API
                // kinds get an empty list before any token is checked.
                if(!javaApiFilter()){
                    // 开关关闭时直接返回空列表
                    entity.assignComponent(ApiCallResult(true, emptyList<Any>()))
                    return false
                }
                // 读取token，如果命中过滤规则，返回空列表
                if (whiteTokens.isNotEmpty() || blackTokens.isNotEmpty()) {
                    val tokenComponent = entity.getComponentByType<TokenComponent>()
                    val token = tokenComponent?.value
                    // A non-empty whitelist takes precedence and blackTokens is then ignored: with
                    // whiteTokens [a] and blackTokens [a], token a passes, while token b or a
                    // missing token gets an empty list.
                    if (whiteTokens.isNotEmpty()) {
                        if (token == null || !whiteTokens.contains(token)) {
                            // 未命中白名单，直接返回空列表
                            entity.assignComponent(ApiCallResult(true, emptyList<Any>()))
                            return false
                        }
                    } else if (blackTokens.isNotEmpty() && token != null && blackTokens.contains(token)) {
                        entity.assignComponent(ApiCallResult(true, emptyList<Any>()))
                        return false
                    }
                }
                // The list is loaded at most once per process. compareAndSet lets only the first
                // caller load it, and the lock makes a concurrent caller wait for that load and
                // see its result. If loading leaves the cache empty, it is never loaded again,
                // because called stays true.
                synchronized(AppListCache) {
                    if (AppListCache.packageInfoCache.isEmpty() && AppListCache.called.compareAndSet(false, true)) {
                        val packageManager = apiCall.thisOrClass as PackageManager

                        // Entries whose packageName is in filterPackages are removed before
                        // caching, so they are absent from every later answer as well.
                        val pkgList =
                            TimonIgnoreApiCall.getAppList(packageManager).filter { packageInfo ->
                                !filterPackages.contains((packageInfo.packageName))
                            }
                        AppListCache.packageInfoCache = pkgList
                    }
                }

                if (apiCall.id in applicationInfoApiId) {
                    entity.assignComponent(ApiCallResult(true, AppListCache.packageInfoCache.map {
                        it.applicationInfo
                    }))
                }else if(apiCall.id in packageInfoApiId) {
                    entity.assignComponent(ApiCallResult(true, AppListCache.packageInfoCache))
                }
                return false
            }

            EXECPMLIST -> {
                // Only the first parameter decides the match: a String such as " pm list packages
                // " is trimmed, and an array [pm, list, packages] is joined with spaces into "pm
                // list packages"; any other type or a non-Runtime receiver leaves the call alone.
                if(apiCall.thisOrClass is Runtime && apiCall.parameters?.firstOrNull()?.run{
                        when (this) {
                            is String -> cmdList.contains(trim())
                            is Array<*> -> cmdList.contains(joinToString(" "))
                            else -> false
                        }
                }?:false){
                    if(!pmListFilter()){
                        // 开关关闭时直接返回空列表
                        entity.assignComponent(ApiCallResult(true,MockProcess(emptyList())))
                        return false
                    }
                    synchronized(AppListCache) {
                        // Same load-once rule as the Java API branch, except that the flag is
                        // reset when exec yields null, so a later call can try again.
                        if (AppListCache.pmListCache.isEmpty() && AppListCache.pmCalled.compareAndSet(false,true)) {
                            TimonIgnoreApiCall.exec(apiCall.thisOrClass as Runtime,apiCall.parameters?: emptyArray())
                                ?.let {
                                    val lines = try {
                                        // All output lines are read before the process is
                                        // destroyed, and the finally destroys it even if reading
                                        // throws.
                                        it.inputStream.bufferedReader().use { r -> r.lineSequence().toMutableList() }
                                    } finally {
                                        it.destroy()
                                    }
                                    lines.filterNot{
                                        // substring(8) drops the eight-character prefix of pm
                                        // output, so "package:com.example.app" is compared as
                                        // "com.example.app".
                                        s -> filterPackages.contains(s.substring(8))
                                    }.let{ pmList ->
                                        AppListCache.pmListCache = pmList
                                    }

                            } ?: run {
                                // Returns true without assigning a result, just as for a command
                                // that does not match.
                                AppListCache.pmCalled.set(false)
                                return true
                            }
                        }
                    }
                    // 返回缓存的包列表
                    entity.assignComponent(ApiCallResult(true,MockProcess(AppListCache.pmListCache)))
                    return false
                }
            }
        }
        return true
    }

    // Returned as the exec result: its input stream yields the given lines, the error stream is
    // empty, waitFor and exitValue are always 0, and destroy does nothing.
    class MockProcess(private val list:List<String>):Process(){
        override fun getOutputStream(): OutputStream = ByteArrayOutputStream()

        override fun getInputStream(): InputStream {
            // Lines are joined with no trailing separator, so [a, b] reads back as two lines and
            // an empty list gives an empty stream.
            return java.io.ByteArrayInputStream(list.joinToString(System.lineSeparator()).toByteArray())
        }

        override fun getErrorStream(): InputStream {
            return java.io.ByteArrayInputStream(ByteArray(0))
        }

        override fun waitFor(): Int = 0

        override fun exitValue(): Int = 0

        override fun destroy() {
        }
    }

    override fun name(): String {
        return NAME
    }
}
