/*
 * A function with no arguments that requests RECORD_AUDIO on the activity at the top of the stack.
 * It passes the promise and that same activity to a StartRecordPermissionCallback.
 */
package com.quasavex.assistant.friend.module

import com.bytedance.mpaas.activity.ActivityStack
import com.facebook.react.bridge.Promise
import app.dialog.listeners.StartRecordPermissionCallback
import app.media.util.PermissionUtils

class RecordAudioPermissionAction(private val promise: Promise) : () -> Unit {
    override fun invoke() {
        val activity = ActivityStack.getTopActivity()
        PermissionUtils.helper.requestPermissions(
            activity,
            StartRecordPermissionCallback(promise, activity),
            *arrayOf("android.permission.RECORD_AUDIO")
        )
    }
}
