@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

/** Registers [receiver], exported to other apps (system broadcasts) only when [exported]. */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter, exported: Boolean): Intent? =
    ContextCompat.registerReceiver(this, receiver, filter, if (exported) ContextCompat.RECEIVER_EXPORTED else ContextCompat.RECEIVER_NOT_EXPORTED)

/** A JSON request body made of [params]. */
fun getRequestBody(params: Map<String, *>): RequestBody =
    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))

/** A debug line of the headset connection log. */
fun log(tag: String, message: String) {
    com.bytedance.android.standard.tools.logging.Logger.d(tag, message)
}

/** Runs [block] with [activity] unless it is finishing or destroyed. */
fun <T : android.app.Activity> runIfActivityAlive(activity: T, block: (T) -> Unit) {
    if (!activity.isFinishing && !activity.isDestroyed) {
        block(activity)
    }
}
