/*
 * Service discovered by ServiceManager, created on the main thread, optionally named to register
 * as tagged.
 */
package com.bytedance.ies.stark.framework.service

interface IAutoService {

    fun onCreate()

    val name: String?
        get() = null
}
