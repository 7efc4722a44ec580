/*
 * Unary negation "!" with priority 800, the highest here. It ignores valueOne and negates
 * valueTwo's boolean conversion.
 */
package com.bytedance.helios.sdk.rule.expression

class NotOperator : IOperator() {
    override fun symbol(): String {
        return "!"
    }

    override fun priority(): Int {
        return 800
    }

    override fun execute(valueOne: Any?, valueTwo: Any?): Any {
        return !ParserExecutor.transformValueToBoolean(valueTwo)
    }
}
