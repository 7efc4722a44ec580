/*
 * Turns a JSON string into share content, picking the variant from its "type" field and logging
 * the result. Unparseable JSON, an unknown type, and image content without an attachment all yield
 * null.
 */
package com.bytedance.quasavex.share.factory

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.share.domain.OmniShareContent
import org.json.JSONObject

class OmniShareContentFactory {

    private fun createImage(json: JSONObject): OmniShareContent? {
        val content =
            if (json.optInt("verticalScrollable", 0) == 1) {
                OmniShareContent.VerticalScrollableImage(json)
            } else {
                OmniShareContent.Image(json)
            }

        return if (content.attachment != null) {
            content
        } else {
            null
        }
    }

    fun create(jsonString: String): OmniShareContent? {
        val json = try {
            JSONObject(jsonString)
        } catch (e: Exception) {
            // An empty object has no "type", so create returns null instead of throwing.
            JSONObject("{}")
        }
        val contentType = json.optString("type", "")
        val content =
            when (contentType) {
                "image" -> createImage(json)
                "link" -> OmniShareContent.Link(json)
                else -> null
            }
        Logger.i("OmniShareContentFactory", "create $content")
        return content
    }
}
