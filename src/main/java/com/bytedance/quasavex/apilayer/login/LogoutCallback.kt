package com.bytedance.quasavex.apilayer.login

/**
 * Reports both success and failure with a message.
 */
interface LogoutCallback {

    /**
     * logout callback
     *
     * @param isSuccess success or failed
     * @param msg       message
     */
    fun onCallback(isSuccess: Boolean, msg: String)
}
