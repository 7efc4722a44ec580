/*
 * Initialization task that receives a Context through its onInit call.
 */
package com.bytedance.ies.stark.framework.service

import android.content.Context

interface IAutoInitTask {
    fun onInit(context: Context)
}
