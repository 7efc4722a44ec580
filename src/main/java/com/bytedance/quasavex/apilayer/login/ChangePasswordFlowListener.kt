package com.bytedance.quasavex.apilayer.login

/**
 * Only success is reported; there is no failure callback.
 */
interface ChangePasswordFlowListener {

    /**
     * change password success
     */
    fun onChangeSuccess()
}
