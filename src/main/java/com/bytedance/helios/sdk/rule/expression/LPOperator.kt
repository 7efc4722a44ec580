/*
 * Left-parenthesis token "(" with priority 100, the lowest of these operators. It keeps the base
 * execute, which returns null.
 */
package com.bytedance.helios.sdk.rule.expression

class LPOperator : IOperator() {
    override fun symbol(): String {
        return "("
    }

    override fun priority(): Int {
        return 100
    }
}
