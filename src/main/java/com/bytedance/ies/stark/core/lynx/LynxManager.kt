/*
 * Lets callers read and write a view's Lynx global props through the ILynxService from
 * ServiceManager, and does nothing if that service is absent.
 */
package com.bytedance.ies.stark.core.lynx

import android.view.View
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.lynx.ILynxService

object LynxManager {

    /**
     * The lookup runs once, on first use, and its result is kept even when it is null.
     */
    private val lynxServiceLazy = lazy {
        ServiceManager.getService(ILynxService::class.java)
    }

    private val lynxService
        get() = lynxServiceLazy.value

    fun getGlobalProps(view: View?) = lynxService?.getGlobalProps(view)

    fun setGlobalProps(view: View?, props: Map<String, Any?>) {
        lynxService?.setGlobalProps(view, props)
    }

}
