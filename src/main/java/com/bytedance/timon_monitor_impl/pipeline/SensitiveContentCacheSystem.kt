/*
 * Copies text returned by two clipboard APIs into the CLIPBOARD sensitive-content cache after the
 * call has run. postInvoke reads the ApiCallInfo component under the entity's read lock and passes
 * it to handleClipboardContent. That method checks the API id, unpacks the ApiCallResult
 * component, and sends each string through cacheContent to the cache the manager returns for that
 * type. preInvoke adds nothing beyond the base behaviour.
 */
package com.bytedance.timon_monitor_impl.pipeline

import android.content.ClipData
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timonbase.sensitive.detect.cacher.ISensitiveContentCache
import com.bytedance.timonbase.sensitive.detect.cacher.SensitiveCachedContent
import com.bytedance.timonbase.sensitive.detect.cacher.TMSensitiveContentCacheManager

@ComponentDeps(required = [ApiCallInfo::class])
class SensitiveContentCacheSystem : TimonSystem {

    companion object {
        const val NAME = "SensitiveContentCacheSystem"
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        // noting to do...
        return super.preInvoke(entity)
    }

    /**
     * Returns true whether or not anything was cached. An absent or non-ApiCallInfo component
     * gives a null method, which fails the id check.
     */
    override fun postInvoke(entity: TimonEntity): Boolean {
        val method = entity.withReadLock {
            entity.components[ApiCallInfo::class]
        } as? ApiCallInfo
        handleClipboardContent(method, entity)
        return true
    }

    private fun cacheContent(type: ISensitiveContentCache.Type, content: String) {
        // If the manager has no cache for this type, the ?. call skips the content without any
        // error.
        TMSensitiveContentCacheManager.getSensitiveContentCacheByType(type)?.cacheContent(
            SensitiveCachedContent(content)
        )
    }

    private fun handleClipboardContent(method: ApiCallInfo?, entity: TimonEntity) {
        // 仅缓存这两个剪贴板 API 的调用结果
        if (method?.id == 101803 || method?.id == 101804) {
            val invokeResult = entity.withReadLock { entity.components[ApiCallResult::class] }

            (invokeResult as? ApiCallResult)?.let {
                // A null result, or any type other than CharSequence or ClipData, reaches the
                // empty branch. A ClipData of three items, one of them without text, yields two
                // cached strings.
                when (val any = it.result) {
                    is CharSequence -> {
                        cacheContent(ISensitiveContentCache.Type.CLIPBOARD, it.result.toString())
                    }
                    is ClipData -> {
                        for (i in 0 until any.itemCount) {
                            any.getItemAt(i).text?.let { text ->
                                cacheContent(
                                    ISensitiveContentCache.Type.CLIPBOARD, text.toString()
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun name(): String {
        return NAME
    }
}
