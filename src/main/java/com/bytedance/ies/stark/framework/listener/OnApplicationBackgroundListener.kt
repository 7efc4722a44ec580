package com.bytedance.ies.stark.framework.listener

import android.content.Context

/**
 * Callback for when the whole application moves to the background.
 */
interface OnApplicationBackgroundListener {

    /**
     * on Application go background
     *
     * @param context
     */
    fun onApplicationBackground(context: Context)

}
