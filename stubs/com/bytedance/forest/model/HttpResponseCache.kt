// Stand-in for the resource loader's disk cache entry of a url: the body file and its response headers, fresh for
// the response's max-age.
package com.bytedance.forest.model

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import org.json.JSONObject

class HttpResponseCache(private val dir: File, val url: String) {
    private val body = File(dir, key(url) + ".body")
    private val meta = File(dir, key(url) + ".meta")

    val exists: Boolean get() = body.exists() && meta.exists()

    /** Past its max-age (from Cache-Control), counted from when it was stored. */
    val isStale: Boolean
        get() {
            val headers = provideHeaders() ?: return true
            val stored = headers["x-stored-at"]?.toLongOrNull() ?: return true
            val maxAge = Regex("max-age=(\\d+)").find(headers["cache-control"] ?: "")?.groupValues?.get(1)?.toLongOrNull() ?: 0L
            return System.currentTimeMillis() >= stored + maxAge * 1000
        }

    fun provideHeaders(): Map<String, String>? {
        if (!meta.exists()) return null
        val json = runCatching { JSONObject(meta.readText()) }.getOrNull() ?: return null
        return json.keys().asSequence().associateWith { json.optString(it) }
    }

    fun provideFile(): File? = if (body.exists()) body else null

    fun provideForestBuffer(): ForestBuffer? {
        if (!body.exists()) return null
        return ForestBuffer(object : InputStreamProvider {
            override fun provideInputStream(): InputStream = FileInputStream(body)
        })
    }

    fun invalidate() {
        body.delete()
        meta.delete()
    }

    /** Stores a response: its body (when given) and headers, marked with the time it was stored. */
    fun store(headers: Map<String, String>, bytes: ByteArray?) {
        dir.mkdirs()
        if (bytes != null) body.writeBytes(bytes)
        val json = JSONObject()
        headers.forEach { (k, v) -> json.put(k.lowercase(), v) }
        json.put("x-stored-at", System.currentTimeMillis().toString())
        meta.writeText(json.toString())
    }

    fun updateFromOnline(requestHeaders: Map<String, String>, responseHeaders: Map<String, String>, buffer: ForestBuffer, response: Response) {
        store(responseHeaders, buffer.provideBytes())
    }

    private fun key(url: String): String = Integer.toHexString(url.hashCode()) + "_" + url.length
}
