/*
 * Opens a route path through SmartRouter with the caller's context, and serves as the router that
 * AnyDoorDepend.getRouter hands out.
 */
package com.quasavex.assistantphone.anydoor

import android.content.Context
import com.bytedance.router.SmartRouter
import com.ss.android.anywheredoor_api.depend.IAnyDoorRouterDepend

class AnyDoorRouterDepend : IAnyDoorRouterDepend {
    override fun startRoute(
        path: String,
        context: Context,
    ) {
        SmartRouter.buildRoute(context, path).open()
    }
}
