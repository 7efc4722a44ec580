// Stand-in for the xbridge SDK's host hook for page UI: the host shows and hides loading and shows toasts.
package com.bytedance.ies.xbridge.base.runtime.depend

import com.bytedance.ies.xbridge.base.runtime.model.XHideLoadingParams
import com.bytedance.ies.xbridge.base.runtime.model.XShowLoadingParams
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory

interface IHostStyleUIDepend {
    fun hideLoading(params: XHideLoadingParams, contextProviderFactory: XContextProviderFactory?): Boolean?
    fun showLoading(params: XShowLoadingParams, contextProviderFactory: XContextProviderFactory?): Boolean?
    fun showToast(toastBuilder: ToastBuilder, contextProviderFactory: XContextProviderFactory?): Boolean?
}
