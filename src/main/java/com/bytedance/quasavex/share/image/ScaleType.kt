/*
 * Selects which bound PicoImageLoader.load fits an image to.
 */
package com.bytedance.quasavex.share.image

enum class ScaleType {
    Width,
    Height,
    Center
}
