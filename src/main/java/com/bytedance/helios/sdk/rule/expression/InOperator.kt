/*
 * Membership operator "in" with priority 700. It parses valueTwo's text as a JSON string list
 * using the shared gson instance and checks for valueOne's text in it.
 */
package com.bytedance.helios.sdk.rule.expression

import com.google.gson.reflect.TypeToken

class InOperator : IOperator() {
    override fun symbol(): String {
        return "in"
    }

    override fun priority(): Int {
        return 700
    }

    override fun execute(valueOne: Any?, valueTwo: Any?): Any {
        val listType = object : TypeToken<List<String>>() {}.type
        val list = gson.fromJson<List<String>>(valueTwo.toString(), listType)
        // Matching is exact string equality. For example, valueOne 3 with valueTwo ["1","3"] gives
        // true.
        return list.contains(valueOne.toString())
    }
}
