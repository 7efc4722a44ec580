/*
 * Models media attached to shared content as either an image or a video URL, each tagged with a
 * type string.
 */
package com.bytedance.quasavex.share.domain

sealed class OmniShareAttachment {
    abstract val type: String

    companion object {

        /**
         * Returns null for a null or empty URL, so callers get either a usable attachment or none;
         * video below follows the same rule.
         */
        fun image(url: String?): OmniShareAttachment? {
            return if (url.isNullOrEmpty()) {
                null
            } else {
                Image(url = url)
            }
        }

        fun video(url: String?): OmniShareAttachment? {
            return if (url.isNullOrEmpty()) {
                null
            } else {
                Video(url = url)
            }
        }
    }

    data class Image(val url: String) : OmniShareAttachment() {
        override val type: String = "image"
    }

    data class Video(val url: String) : OmniShareAttachment() {
        override val type: String = "video"
    }
}
