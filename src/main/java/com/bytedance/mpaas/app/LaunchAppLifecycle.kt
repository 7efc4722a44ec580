/*
 * Declares launch callbacks with empty default bodies, so implementers override only the ones they
 * need.
 */
package com.bytedance.mpaas.app

import android.content.Context

interface LaunchAppLifecycle {

    fun beforeTasksExecute(context: Context?) {}

    fun attachBase2Super(context: Context?) {}

    fun super2AttachBaseEnd(context: Context?) {}

    fun onCreate2Super() {}

    fun super2OnCreateEnd() {}

}
