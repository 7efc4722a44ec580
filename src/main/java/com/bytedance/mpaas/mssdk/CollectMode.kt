/*
 * Collection modes passed to IMsSdkService.collectModeUpdate; MsSdkService acts only on Normal and
 * Mini.
 */
package com.bytedance.mpaas.mssdk

enum class CollectMode {
    Normal, Mini, USEA, NONUSEA
}
