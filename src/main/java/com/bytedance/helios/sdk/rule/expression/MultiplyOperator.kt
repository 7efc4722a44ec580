/*
 * Multiplication operator "*" with priority 700. Both operands are parsed as doubles from
 * toString, so 3 * "2" gives 6.0.
 */
package com.bytedance.helios.sdk.rule.expression

class MultiplyOperator : IOperator() {
    override fun symbol(): String {
        return "*"
    }

    override fun priority(): Int {
        return 700
    }

    override fun execute(valueOne: Any?, valueTwo: Any?): Any {
        return (valueOne.toString().toDouble() * valueTwo.toString().toDouble())
    }
}
