/*
 * Enumerates three image formats plus an UNKNOWN value.
 */
package com.bytedance.mediachooser.album

enum class ImageType {
    UNKNOWN,
    JPG,
    PNG,
    GIF
}
