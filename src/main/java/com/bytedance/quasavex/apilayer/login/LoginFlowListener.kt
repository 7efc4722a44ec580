/*
 * Callback notified when a login flow succeeds; LoginFlowResultListener extends it.
 */
package com.bytedance.quasavex.apilayer.login

interface LoginFlowListener {

    /**
     * login success
     */
    fun onLoginSuccess()
}
