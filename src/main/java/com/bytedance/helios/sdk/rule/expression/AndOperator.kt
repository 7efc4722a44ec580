/*
 * Logical AND operator for the rule expressions, with priority 300, between "||" at 200 and "=="
 * at 400.
 */
package com.bytedance.helios.sdk.rule.expression

class AndOperator : IOperator() {
    override fun symbol(): String {
        return "&&"
    }

    override fun priority(): Int {
        return 300
    }

    override fun execute(valueOne: Any?, valueTwo: Any?): Any {
        // Kotlin && short-circuits, so valueTwo is not converted when valueOne converts to false.
        return ParserExecutor.transformValueToBoolean(valueOne) && ParserExecutor.transformValueToBoolean(
            valueTwo
        )
    }
}
