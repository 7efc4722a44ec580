package com.bytedance.ies.stark.framework.listener

import android.content.Context

/**
 * Callback for when the whole application returns to the foreground.
 */
interface OnApplicationForegroundListener {

    /**
     * on Application go foreground
     *
     * @param context
     */
    fun onApplicationForeground(context: Context)

}
