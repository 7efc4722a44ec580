/*
 * Base type for the expression operators: each one supplies its symbol text and priority number.
 */
package com.bytedance.helios.sdk.rule.expression

abstract class IOperator {
    abstract fun symbol(): String

    abstract fun priority(): Int

    /**
     * The default returns null. Operators such as "(" that do not override it evaluate to null.
     */
    open fun execute(valueOne: Any?, valueTwo: Any?): Any? {
        return null
    }
}
