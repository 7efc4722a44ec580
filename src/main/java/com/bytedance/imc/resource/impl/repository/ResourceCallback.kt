/*
 * Callback that delivers either a parsed resource list or an error code and message.
 */
package com.bytedance.imc.resource.impl.repository

import com.bytedance.imc.resource.model.Resource

interface ResourceCallback {

    fun onSucceed(resources: List<Resource>)

    fun onFailed(errorCode: Int, errorMsg: String)
}
