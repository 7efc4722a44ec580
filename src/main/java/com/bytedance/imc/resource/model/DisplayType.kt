/*
 * Image style of a resource; value2DisplayType maps code 1 to banner and 5 to single.
 */
package com.bytedance.imc.resource.model

enum class DisplayType {
    SINGER_ASSET,
    BANNER_ASSET
}
