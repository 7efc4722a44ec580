/*
 * Supplies the online response body as an input stream. Any exception while opening it becomes a
 * null stream instead of being thrown.
 */
package com.bytedance.forest.pollyfill

import com.bytedance.forest.model.ForestNetAPI
import com.bytedance.forest.model.InputStreamProvider
import java.io.InputStream

internal class TTNetDependerTryFetchOnlineForestBufferClosure(
    private val httpResponse: ForestNetAPI.HttpResponse
) : InputStreamProvider {
    override fun provideInputStream(): InputStream? {
        return runCatching { httpResponse.provideInputStream() }.getOrNull()
    }
}
