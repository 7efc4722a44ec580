/*
 * Defines bit flags that combine into one Int code, with a check for each bit; for example, code 5
 * has PRE_CREATE and REUSE set but not PRELOAD.
 */
package com.bytedance.lynx.hybrid.performance.base

object OptimizationCode {

    // 预创建的bit
    const val PRE_CREATE = 1

    // 预加载的bit
    const val PRELOAD = 2

    // 复用的bit
    const val REUSE = 4

    const val NO_OPTIMIZATION = 0

    fun isPreCreate(code: Int): Boolean {
        return code and PRE_CREATE == PRE_CREATE
    }

    fun isPreload(code: Int): Boolean {
        return code and PRELOAD == PRELOAD
    }

    fun isReUse(code: Int): Boolean {
        return code and REUSE == REUSE
    }

}
