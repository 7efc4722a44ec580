/*
 * Returns true when the identifier's environment value is a String that any regex fully matches,
 * stopping at the first hit. Null or non-String values give false.
 */
package com.bytedance.express.quick

import com.bytedance.ruler.base.interfaces.IEnv

class MatchesQuickExecutor(private val identifier: String, private val regexes: Collection<Regex>) : IQuickExecutor {
    override fun execute(env: IEnv): Any? {
        val valueByIdentifier = env.getValue(identifier)
        if (valueByIdentifier == null || valueByIdentifier !is String) return false
        // a regex that fails to match is skipped
        return regexes.any { regex ->
            kotlin.runCatching {
                regex.matches(valueByIdentifier)
            }.getOrDefault(false)
        }
    }
}
