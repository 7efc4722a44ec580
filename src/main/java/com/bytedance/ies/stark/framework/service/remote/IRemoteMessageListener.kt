package com.bytedance.ies.stark.framework.service.remote

/**
 * Declares a listener with one call that takes an untyped, nullable parameter.
 */
interface IRemoteMessageListener {
    fun call(param: Any?)
}
