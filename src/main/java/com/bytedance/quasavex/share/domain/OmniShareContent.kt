/*
 * Wraps a share payload's JSONObject as either image content or link content, and reads every
 * property from data on each access. The vertically scrollable variant only subclasses Image.
 * Callers branch on the subclass to build platform share data, and the tracker compares channels
 * against shareTo.
 */
package com.bytedance.quasavex.share.domain

import org.json.JSONObject

sealed class OmniShareContent {
    abstract val type: String

    abstract val data: JSONObject

    abstract val attachment: OmniShareAttachment?

    abstract val isSafeContent: Boolean

    /**
     * Returns an empty string when the key is absent, so a channel type never matches a missing
     * value.
     */
    val shareTo: String get() = data.optString("shareTo", "") ?: ""

    open class Image(override val data: JSONObject) : OmniShareContent() {
        override val type: String = "image"

        override val attachment: OmniShareAttachment?
            get() = OmniShareAttachment.image(imageUrl)

        val imageUrl: String get() = data.optString("imageUrl")

        /**
         * Only an explicit 1 counts as safe; a missing or other value reads as 0 and so as unsafe.
         */
        override val isSafeContent: Boolean get() = data.optInt("isSafeContent", 0) == 1
    }

    class VerticalScrollableImage(
        data: JSONObject
    ) : Image(data)

    data class Link(override val data: JSONObject) : OmniShareContent() {
        override val type: String = "link"
        fun getLinkUrl(): String {
            return data.optString("linkUrl", "")
        }

        override val isSafeContent: Boolean
            get() = true

        fun getImageUrl(): String {
            return data.optString("imageUrl", "")
        }

        fun getAppIconUrl(): String {
            return data.optString("appIcon", "")
        }

        fun getTitle(): String {
            return data.optString("title", "")
        }

        fun getDesc(): String {
            return data.optString("desc", "")
        }

        override val attachment: OmniShareAttachment?
            get() {
                // The attachment comes from a nested object. For example,
                // {"type":"video","url":"u"} gives Video("u"). A missing object, an unknown type
                // or an empty url gives null.
                val attachmentObject = data.optJSONObject("attachment") ?: return null
                return when (attachmentObject.optString("type", "")) {
                    "image" -> {
                        OmniShareAttachment.image(
                            url = attachmentObject.optString(
                                "url",
                                ""
                            )
                        )
                    }

                    "video" -> {
                        OmniShareAttachment.video(
                            url = attachmentObject.optString(
                                "url",
                                ""
                            )
                        )
                    }

                    else -> null
                }
            }
    }
}
