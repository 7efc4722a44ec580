/*
 * Logs the request's source Uri, the "image_ram_size" entry of extras and the whole extras JSON
 * under one tag, and always returns null. Missing values are logged as empty strings, and
 * callerContext, imageId, isSucceeded and isCached are never read.
 */
package com.bytedance.image_engine.fresco

import android.util.Pair

import com.bytedance.android.standard.tools.logging.Logger
import com.facebook.imagepipeline.request.ImageRequest

import org.json.JSONObject

object FrescoMediaChooserMonitor {
    private const val TAG = "FrescoMediaChooserMonitor"

    fun onMonitorCompleted(
        imageRequest: ImageRequest?,
        callerContext: Any?,
        imageId: String?,
        extras: JSONObject?,
        isSucceeded: Boolean,
        isCached: Boolean
    ): Pair<Boolean, MutableMap<String, Any>>? {
        val uri = imageRequest?.sourceUri ?: ""
        val size = extras?.opt("image_ram_size") ?: ""
        Logger.i(TAG, "uri:$uri,size:$size")

        val monitorJson = extras?.toString() ?: ""
        Logger.i(TAG, "monitorJson: $monitorJson")
        return null
    }

}
