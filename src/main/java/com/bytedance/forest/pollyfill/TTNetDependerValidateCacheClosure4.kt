/*
 * Supplies the revalidation response body as an input stream. Any exception while opening it
 * becomes a null stream instead of being thrown.
 */
package com.bytedance.forest.pollyfill

import com.bytedance.forest.model.ForestNetAPI
import com.bytedance.forest.model.InputStreamProvider
import java.io.InputStream

internal class TTNetDependerValidateCacheClosure4(
    private val revalidateResponse: ForestNetAPI.HttpResponse
) : InputStreamProvider {
    override fun provideInputStream(): InputStream? {
        return runCatching { revalidateResponse.provideInputStream() }.getOrNull()
    }
}
