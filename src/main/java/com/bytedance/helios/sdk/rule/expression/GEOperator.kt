/*
 * Greater-or-equal operator with priority 500. Both sides are parsed as doubles, so "10" >= "9" is
 * true, and non-numeric text throws NumberFormatException.
 */
package com.bytedance.helios.sdk.rule.expression

class GEOperator : IOperator() {
    override fun symbol(): String {
        return ">="
    }

    override fun priority(): Int {
        return 500
    }

    override fun execute(valueOne: Any?, valueTwo: Any?): Any {
        return (valueOne.toString().toDouble() >= valueTwo.toString().toDouble())
    }
}
