/*
 * Two-phase lifecycle contract with separate init and release steps.
 */
package com.bytedance.ies.stark.framework.interfacee

interface IReleaseAble {
    fun init()

    fun release()
}
