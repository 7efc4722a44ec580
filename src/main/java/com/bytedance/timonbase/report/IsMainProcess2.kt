/*
 * Replaceable check that yields false whenever TMEnv.application is still null.
 */
package com.bytedance.timonbase.report

import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.utils.ProcessUtil

var isMainProcess: () -> Boolean = {
    TMEnv.application?.let { ProcessUtil.isMainProcess(it) } ?: false
}
