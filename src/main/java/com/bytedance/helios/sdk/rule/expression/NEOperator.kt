/*
 * Inequality operator with priority 400. It mirrors "==": it compares numerically when either
 * operand is a Double, and compares strings otherwise.
 */
package com.bytedance.helios.sdk.rule.expression

class NEOperator : IOperator() {
    override fun symbol(): String {
        return "!="
    }

    override fun priority(): Int {
        return 400
    }

    override fun execute(valueOne: Any?, valueTwo: Any?): Any {
        return try {
            // If double parsing fails, as with 1.0 and "abc", the catch falls back to comparing
            // the strings.
            if (valueOne is Double || valueTwo is Double) {
                valueOne.toString().toDouble() != valueTwo.toString().toDouble()
            } else {
                valueOne.toString() != valueTwo.toString()
            }
        } catch (e: Exception) {
            valueOne.toString()!=valueTwo.toString()
        }
    }
}
