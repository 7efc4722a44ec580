/*
 * Records the command passed to the watched exec API and keeps only events for a fixed list of
 * commands. extraParametersUnit stores commands under COMMAND, and skipEvent reads that same key
 * back from the event parameters to decide whether to drop the event.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.Context

object RuntimeExecAnalysis : ApiFineAnalysis {

    private const val ID_RUNTIME_EXEC = 102900

    private const val COMMAND = "extra_parameter_cmd"

    private val INTERESTED_APIS = listOf(
        ID_RUNTIME_EXEC
    )

    private val FOCUS_COMMAND = listOf(
        "pm list package",
        "pm list packages",
        "cat /proc/net/arp",
        "ifconfig"
    )

    override fun skipEvent(context: Context, eventParams: Map<String, *>?): Boolean {
        // A null or empty parameter map is always skipped.
        if (eventParams.isNullOrEmpty()) return true
        // Matching is exact, so a command with extra arguments or a trailing space is not in
        // FOCUS_COMMAND and is skipped.
        return !FOCUS_COMMAND.contains(eventParams[COMMAND])
    }

    override fun interestedApiIds() = INTERESTED_APIS

    override fun fuseParams(context: Context, args: Array<Any>?, denyParams: Map<String, Any>): Boolean {
        return super.fuseParams(context, args, denyParams)
    }

    override fun extraParametersUnit(args: Array<Any>?): Set<Map<String, *>> {
        val set = LinkedHashSet<Map<String, Any?>>()
        if (args.isNullOrEmpty()) {
            return set
        }
        val cmdArg = args[0]
        // A single string is stored untrimmed as one record. An array yields one record per
        // trimmed, non-blank string element, so ["ifconfig", " ", "-a"] gives "ifconfig" and "-a"
        // as separate commands.
        if (cmdArg is String) {
            set.add(hashMapOf(Pair(COMMAND, cmdArg)))
        } else if (cmdArg is Array<*>) {
            cmdArg.forEach {
                if (it is String) {
                    val trim = it.trim()
                    if (trim.isNotEmpty()) {
                        set.add(hashMapOf(Pair(COMMAND, trim)))
                    }
                }
            }
        }
        return set
    }

    override fun tag() = "runtime_exec"
}
