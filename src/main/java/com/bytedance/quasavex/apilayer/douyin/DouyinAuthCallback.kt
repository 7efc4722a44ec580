/*
 * Receives the outcome of IDouyinSDK.getAccessToken: an error code, a message and a code.
 */
package com.bytedance.quasavex.apilayer.douyin

interface DouyinAuthCallback {

    fun onAuthResult(errorCode: Int, errorMsg: String, code: String)
}
