/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.bytedance.quasavex.inittasks.tracker

object BdtrackerInitTaskHooker
