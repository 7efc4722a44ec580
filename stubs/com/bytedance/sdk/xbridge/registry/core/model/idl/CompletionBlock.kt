// Stand-in for the bridge SDK's typed answer of an IDL method.
package com.bytedance.sdk.xbridge.registry.core.model.idl

interface CompletionBlock<R : XBaseResultModel> {
    fun onSuccess(result: R, msg: String = "")

    fun onFailure(code: Int, msg: String, data: R? = null)
}
