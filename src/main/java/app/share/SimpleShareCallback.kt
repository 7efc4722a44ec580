/*
 * Adapts UMShareListener callbacks to four plain lambdas, logging each callback with its arguments
 * before forwarding it. onResult is the callback that maps to onSuccess. The SHARE_MEDIA and
 * Throwable arguments are not passed on, so callers cannot tell which platform finished or why it
 * failed.
 */
package app.share

import com.bytedance.android.standard.tools.logging.Logger
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class SimpleShareCallback(
    val onStart: () -> Unit,
    val onSuccess: () -> Unit,
    val onCancel: () -> Unit,
    val onError: () -> Unit,
) : UMShareListener {
    override fun onCancel(p0: SHARE_MEDIA?) {
        Logger.d("SimpleShareCallback", "onCancel() called with: p0 = $p0")
        onCancel.invoke()
    }

    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
        Logger.d("SimpleShareCallback", "onError() called with: p0 = $p0, p1 = $p1")
        onError.invoke()
    }

    override fun onResult(p0: SHARE_MEDIA?) {
        Logger.d("SimpleShareCallback", "onResult() called with: p0 = $p0")
        onSuccess.invoke()
    }

    override fun onStart(p0: SHARE_MEDIA?) {
        Logger.d("SimpleShareCallback", "onStart() called with: p0 = $p0")
        onStart.invoke()
    }
}
