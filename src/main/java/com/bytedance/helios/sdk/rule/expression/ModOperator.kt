/*
 * Remainder operator "%" with priority 700. Operands are parsed as Long, so "7.5" throws
 * NumberFormatException.
 */
package com.bytedance.helios.sdk.rule.expression

class ModOperator : IOperator() {
    override fun symbol(): String {
        return "%"
    }

    override fun priority(): Int {
        return 700
    }

    override fun execute(valueOne: Any?, valueTwo: Any?): Any {
        // 7 % 3 gives 1, the sign follows the dividend so -7 % 3 gives -1, and a zero divisor
        // throws ArithmeticException.
        return (valueOne.toString().toLong() % valueTwo.toString().toLong())
    }
}
