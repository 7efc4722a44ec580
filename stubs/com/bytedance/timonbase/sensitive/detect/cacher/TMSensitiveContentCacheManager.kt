// Stand-in for the privacy SDK's sensitive-content cache: the last contents read from the clipboard, kept per type.
package com.bytedance.timonbase.sensitive.detect.cacher

data class SensitiveCachedContent(val content: String, val time: Long = System.currentTimeMillis())

interface ISensitiveContentCache {
    enum class Type { CLIPBOARD }

    fun cacheContent(content: SensitiveCachedContent)

    fun getCachedContents(): List<SensitiveCachedContent>
}

object TMSensitiveContentCacheManager {
    private const val MAX_CONTENTS = 20

    private val caches = HashMap<ISensitiveContentCache.Type, ISensitiveContentCache>()

    @JvmStatic
    fun getSensitiveContentCacheByType(type: ISensitiveContentCache.Type): ISensitiveContentCache? = synchronized(caches) {
        caches.getOrPut(type) {
            object : ISensitiveContentCache {
                private val contents = ArrayList<SensitiveCachedContent>()

                override fun cacheContent(content: SensitiveCachedContent) {
                    synchronized(contents) {
                        contents.add(content)
                        if (contents.size > MAX_CONTENTS) contents.removeAt(0)
                    }
                }

                override fun getCachedContents(): List<SensitiveCachedContent> = synchronized(contents) { ArrayList(contents) }
            }
        }
    }
}
