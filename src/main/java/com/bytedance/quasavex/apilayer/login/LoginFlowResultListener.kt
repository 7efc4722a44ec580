/*
 * Extends LoginFlowListener with onResult, which reports success or failure as a Boolean.
 */
package com.bytedance.quasavex.apilayer.login

interface LoginFlowResultListener : LoginFlowListener {

    fun onResult(success: Boolean)
}
