/*
 * Contract for a named debug bridge method: handles JSON params for an optional view and replies
 * through a callback.
 */
package com.bytedance.ies.stark.core.jsb

import android.view.View

import org.json.JSONObject

/**
 * JSB 调试方法
 */
interface IBridgeMethod {

    fun getMethodName(): String?

    fun setMethodName(methodName: String?)

    /**
     * 结果回调
     */
    fun handle(target: View?, params: JSONObject?, callback: (JSONObject) -> Unit)
}
