/*
 * Logical OR operator with priority 200, below "&&" at 300.
 */
package com.bytedance.helios.sdk.rule.expression

class OrOperator : IOperator() {
    override fun symbol(): String {
        return "||"
    }

    override fun priority(): Int {
        return 200
    }

    override fun execute(valueOne: Any?, valueTwo: Any?): Any {
        // Kotlin || short-circuits, so valueTwo is not converted when valueOne converts to true.
        return ParserExecutor.transformValueToBoolean(valueOne) || ParserExecutor.transformValueToBoolean(
            valueTwo
        )
    }
}
