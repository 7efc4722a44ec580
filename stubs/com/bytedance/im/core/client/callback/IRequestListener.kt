// Stand-in for the IM SDK's request listener: one answer per request, success or an IMError. The result type
// is consumed only (in T), so a listener of a wider type serves a narrower request.
package com.bytedance.im.core.client.callback

import com.bytedance.im.core.model.IMError

interface IRequestListener<in T> {
    fun onSuccess(result: T)

    fun onFailure(error: IMError?)
}
