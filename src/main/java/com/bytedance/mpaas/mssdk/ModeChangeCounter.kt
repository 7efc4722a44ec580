/*
 * Process-wide counter shared by all MsSdkService instances, used to number mode-change report
 * scenes.
 */
package com.bytedance.mpaas.mssdk

internal object ModeChangeCounter {
    var count = 0
}
