package com.bytedance.quasavex.apilayer.login

/**
 * Result callback for IServiceLogin.getNewAccountInfo.
 */
interface AccountInfoCallback {

    /**
     * got new account info successfully
     */
    fun onSuccess()

    /**
     * got new account info failed
     */
    fun onFailed()
}
