/*
 * Declares bridge handlers without bodies, which a concrete subclass must supply; the annotations
 * tag each function with a method name and sometimes a privilege, and tag parameters with a key or
 * as the context.
 */
package com.bytedance.sdk.bridge.js

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONObject

abstract class AbsCommonJsBridgeModule {

    /**
     * Only setTitle omits a privilege value; it reads both the "title" key and "__all_params__".
     */
    @BridgeMethod(value = "setTitle")
    abstract fun setTitle(
        @BridgeParam("title") title: String?,
        @BridgeParam("__all_params__") params: JSONObject?
    )

    @BridgeMethod(value = "close", privilege = "public")
    abstract fun close()

    @BridgeMethod(value = "setSwipeDisabled", privilege = "public")
    abstract fun setSwipeDisabled()

    @BridgeMethod(value = "setSwipeEnabled", privilege = "public")
    abstract fun setSwipeEnabled()

    /**
     * Only the two page-visibility handlers take the tagged context, which may be null.
     */
    @BridgeMethod(value = "onPageVisible", privilege = "public")
    abstract fun onPageVisible(@BridgeContext bridgeContext: IBridgeContext?)

    @BridgeMethod(value = "onPageInvisible", privilege = "public")
    abstract fun onPageInvisible(@BridgeContext bridgeContext: IBridgeContext?)
}
