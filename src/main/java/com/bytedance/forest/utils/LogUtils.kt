/*
 * Logs debug, info and error messages to Android Log under a Forest-prefixed tag, and also to ALog
 * when writeLog is set. Each message first goes to one optional listener.
 */
package com.bytedance.forest.utils

import android.util.Log
import com.ss.android.agilelogger.ALog

object LogUtils {

    /**
     * Single slot, so each setListener call replaces the previous listener.
     */
    private var listener: ((priority: Int, tag: String?, msg: String, e: Throwable?) -> Unit)? = null

    private const val TAG_PREFIX = "Forest"

    fun setListener(listener: (priority: Int, tag: String?, msg: String, e: Throwable?) -> Unit) {
        LogUtils.listener = listener
    }

    fun d(
        tag: String? = null,
        msg: String,
        writeLog: Boolean = false
    ): Int {
        // The listener gets the raw tag without the prefix, and it is called before any output.
        listener?.invoke(Log.DEBUG, tag, msg, null)
        if (writeLog) {
            // ALog failures are swallowed so this method does not throw from them, and Log.d below
            // still runs.
            try {
                // A null tag yields "Forest_null", because the string template inserts null as
                // text.
                ALog.d("${TAG_PREFIX}_$tag", msg)
            } catch (t: Throwable) {
                // do nothing
            }
        }
        return Log.d("${TAG_PREFIX}_$tag", msg)

    }

    fun e(
        tag: String? = null,
        msg: String,
        e: Throwable? = null,
        writeLog: Boolean = false
    ): Int {
        listener?.invoke(Log.ERROR, tag, msg, e)
        if (writeLog) {
            try {
                ALog.e("${TAG_PREFIX}_$tag", msg, e)
            } catch (t: Throwable) {
                // do nothing
            }
        }
        return Log.e("${TAG_PREFIX}_$tag", msg, e)
    }

    /**
     * Delegates with writeLog set to false, so this overload never writes to ALog.
     */
    fun e(
        tag: String? = null,
        msg: String,
        e: Throwable? = null
    ) = e(tag, msg, e, false)

    fun i(
        tag: String? = null,
        msg: String,
        writeLog: Boolean = false
    ): Int {
        listener?.invoke(Log.INFO, tag, msg, null)
        if (writeLog) {
            try {
                ALog.i("${TAG_PREFIX}_$tag", msg)
            } catch (t: Throwable) {
                // do nothing
            }
        }
        return Log.i("${TAG_PREFIX}_$tag", msg)
    }
}
