@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Registers [receiver], exported to other apps (system broadcasts) only when [exported]. */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter, exported: Boolean): Intent? =
    ContextCompat.registerReceiver(this, receiver, filter, if (exported) ContextCompat.RECEIVER_EXPORTED else ContextCompat.RECEIVER_NOT_EXPORTED)
