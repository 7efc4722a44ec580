package com.bytedance.helios.sdk.rule.expression

class DivideOperator : IOperator() {
    override fun symbol(): String {
        return "/"
    }

    override fun priority(): Int {
        return 700
    }

    override fun execute(valueOne: Any?, valueTwo: Any?): Any {
        // Double division returns Infinity or NaN for a zero divisor instead of throwing, while
        // non-numeric text throws NumberFormatException.
        return (valueOne.toString().toDouble() / valueTwo.toString().toDouble())
    }
}
