@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager

/** Height of the status bar in pixels, 0 where the platform has none. */
fun getStatusBarHeightCompat(context: Context?): Int = if (context == null) 0 else getStatusBarHeight(context)

/** Registers [receiver] for the system's connectivity changes. */
fun registerConnectivityReceiver(context: Context?, receiver: BroadcastReceiver) {
    context?.registerReceiverCompat(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), true)
}
