/*
 * Holds settings for reusing hybrid views: an on/off flag, an access-ordered map of soft
 * references to IHybridView, allow and deny schema lists, a capacity, an expiry in seconds, a save
 * callback and a schema-matching function that defaults to equality.
 */
package com.bytedance.lynx.hybrid.performance

import com.bytedance.lynx.hybrid.base.IHybridView
import java.lang.ref.SoftReference
import java.util.LinkedHashMap

class ReUseConfig {

    var enable: Boolean = true

    /**
     * With accessOrder set to true, each get or put moves that key to the end, so iteration runs
     * from least to most recently used.
     */
    val cachedInstances = LinkedHashMap<String, SoftReference<IHybridView>>(8, 0.75f, true)

    /**
     * 记录onSaveCallback(IHybridView)回调
     */
    var onSaveCacheCallback: ((hybridView: IHybridView) -> Unit)? = null

    var allowSchemaList: List<String>? = null
    var denySchemaList: List<String>? = null

    var volumn: Int = Int.MAX_VALUE

    var biz: String = ""

    /**
     * 缓存失效时长，单位秒，默认-1
     */
    var expiredTimeInSeconds: Int = -1

    /**
     * 自定义的cacheKey匹配规则回调
     */
    var isMatchView: (schema1: String, schema2: String) -> Boolean = { schema1: String, schema2: String -> schema1 == schema2 }


    var matchCacheRegex: String = ""
}
