/*
 * Non-membership operator "out" with priority 700. It parses valueTwo's text as a JSON string list
 * and returns true when valueOne's text is absent from it.
 */
package com.bytedance.helios.sdk.rule.expression

import com.google.gson.reflect.TypeToken

class OutOperator : IOperator() {
    override fun symbol(): String {
        return "out"
    }

    override fun priority(): Int {
        return 700
    }

    override fun execute(valueOne: Any?, valueTwo: Any?): Any {
        val listType = object : TypeToken<List<String>>() {}.type
        val list = gson.fromJson<List<String>>(valueTwo.toString(), listType)
        return !list.contains(valueOne.toString())
    }
}
