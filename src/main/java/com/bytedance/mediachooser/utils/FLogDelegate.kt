/*
 * Routes Fresco's LoggingDelegate calls to the app Logger, prefixing each tag with "fresco:", or
 * using just "fresco:" for a null or empty tag. Level checks read Logger's current level, and
 * setMinimumLoggingLevel ignores its argument, so the level is controlled only through Logger.
 */
package com.bytedance.mediachooser.utils

import com.bytedance.android.standard.tools.logging.Logger
import com.facebook.common.logging.LoggingDelegate

class FLogDelegate : LoggingDelegate {

    private fun appendPrefix(tag: String?): String {
        return if (tag.isNullOrEmpty()) {
            "fresco:"
        } else {
            "fresco:$tag"
        }
    }

    override fun d(tag: String?, msg: String?) {
        Logger.d(appendPrefix(tag), msg)
    }

    override fun e(tag: String?, msg: String?) {
        Logger.e(appendPrefix(tag), msg)
    }

    override fun getMinimumLoggingLevel(): Int {
        return Logger.getLogLevel()
    }

    override fun i(tag: String?, msg: String?) {
        Logger.i(appendPrefix(tag), msg)
    }

    override fun isLoggable(level: Int): Boolean {
        // Example: with Logger at level 4, isLoggable(3) is false and isLoggable(5) is true.
        return minimumLoggingLevel <= level
    }

    override fun w(tag: String?, msg: String?) {
        // Only this two-argument overload drops "WrappingUtils" warnings; the Throwable overload
        // still logs them.
        if ("WrappingUtils" != tag) {
            Logger.w(appendPrefix(tag), msg)
        }
    }

    /**
     * wtf is written at warning level.
     */
    override fun wtf(tag: String?, msg: String?) {
        Logger.w(appendPrefix(tag), msg)
    }

    override fun v(tag: String?, msg: String?) {
        Logger.v(appendPrefix(tag), msg)
    }

    override fun d(tag: String?, msg: String?, tr: Throwable?) {
        Logger.d(appendPrefix(tag), msg, tr)
    }

    override fun e(tag: String?, msg: String?, tr: Throwable?) {
        Logger.e(appendPrefix(tag), msg, tr)
    }

    override fun i(tag: String?, msg: String?, tr: Throwable?) {
        Logger.i(appendPrefix(tag), msg, tr)
    }

    override fun v(tag: String?, msg: String?, tr: Throwable?) {
        Logger.v(appendPrefix(tag), msg, tr)
    }

    override fun wtf(tag: String?, msg: String?, tr: Throwable?) {
        Logger.w(appendPrefix(tag), msg, tr)
    }

    override fun w(tag: String?, msg: String?, tr: Throwable?) {
        Logger.w(appendPrefix(tag), msg, tr)
    }

    override fun setMinimumLoggingLevel(level: Int) {
    }

    /**
     * Writes at info level with the numeric level in the text: level 6, tag "X" and msg "m" become
     * tag "fresco:X" and text "[log] [6] m".
     */
    override fun log(level: Int, tag: String?, msg: String?) {
        Logger.i(appendPrefix(tag), "[log] [$level] $msg")
    }

}
