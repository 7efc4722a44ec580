/*
 * Compile-time category name constants shared by plugin code.
 */
package com.bytedance.ies.stark.plugin

object CategoryName {
    const val SYSTEM_PLUGIN = "HDT 内置"

    const val CONTAINER_PLUGIN = "容器相关"

    const val BIZ_PLUGIN = "业务专区"
}
