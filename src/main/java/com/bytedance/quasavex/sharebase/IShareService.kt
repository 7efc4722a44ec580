/*
 * Service contract for sending ShareContent to a ShareTo target, or just opening that target's
 * app.
 */
package com.bytedance.quasavex.sharebase

import android.app.Activity
import com.bytedance.news.common.service.manager.IService

interface IShareService : IService {
    /**
     * The callback defaults to a no-op, so callers may omit it.
     */
    fun doShare(
        activity: Activity,
        to: ShareTo,
        content: ShareContent<*>,
        callback: (ShareResult) -> Unit = { _ -> },
    )

    fun openApp(
        activity: Activity,
        to: ShareTo,
    ): Boolean
}
