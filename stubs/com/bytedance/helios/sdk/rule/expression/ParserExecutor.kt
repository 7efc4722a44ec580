// Stand-in for the privacy SDK's control-expression evaluator: "$name" variables from the env, literals, and the operators of this package.
package com.bytedance.helios.sdk.rule.expression

import java.util.Stack

object ParserExecutor {
    private val operators: Map<String, IOperator> = listOf(
        AndOperator(), OrOperator(), EQOperator(), NEOperator(), GEOperator(), GTOperator(), LEOperator(), LTOperator(),
        InOperator(), OutOperator(), MultiplyOperator(), DivideOperator(), ModOperator(), NotOperator()
    ).associateBy { it.symbol() }

    private val signs = operators.keys.filter { key -> key.none { it.isLetter() } }.sortedByDescending { it.length }

    private val leftParen = LPOperator()

    /** Evaluates [expression]; a blank expression holds. */
    @JvmStatic
    fun getParseExecuteResult(expression: String?, env: Map<String, () -> Any>): Boolean {
        if (expression.isNullOrBlank()) return true
        return transformValueToBoolean(execute(tokens(expression), env))
    }

    @JvmStatic
    fun transformValueToBoolean(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is String -> value.equals("true", ignoreCase = true)
        is Number -> value.toDouble() != 0.0
        else -> false
    }

    private sealed class Token {
        class Value(val value: Any?) : Token()
        class Variable(val name: String) : Token()
        class Op(val operator: IOperator) : Token()
        object Open : Token()
        object Close : Token()
    }

    private fun tokens(expression: String): List<Token> {
        val result = ArrayList<Token>()
        var i = 0
        while (i < expression.length) {
            val c = expression[i]
            when {
                c.isWhitespace() -> i++
                c == '(' -> { result.add(Token.Open); i++ }
                c == ')' -> { result.add(Token.Close); i++ }
                c == '$' -> {
                    var end = i + 1
                    while (end < expression.length && (expression[end].isLetterOrDigit() || expression[end] == '_' || expression[end] == '#')) end++
                    result.add(Token.Variable(expression.substring(i, end)))
                    i = end
                }
                c == '[' -> {
                    val end = expression.indexOf(']', i)
                    require(end > 0) { "unclosed list in $expression" }
                    result.add(Token.Value(expression.substring(i, end + 1)))
                    i = end + 1
                }
                c == '"' || c == '\'' -> {
                    val end = expression.indexOf(c, i + 1)
                    require(end > 0) { "unclosed string in $expression" }
                    result.add(Token.Value(expression.substring(i + 1, end)))
                    i = end + 1
                }
                else -> {
                    val sign = signs.firstOrNull { expression.startsWith(it, i) }
                    if (sign != null) {
                        result.add(Token.Op(operators.getValue(sign)))
                        i += sign.length
                    } else {
                        var end = i + 1
                        while (end < expression.length && (expression[end].isLetterOrDigit() || expression[end] == '.' || expression[end] == '_')) end++
                        val word = expression.substring(i, end)
                        val operator = operators[word]
                        result.add(if (operator != null) Token.Op(operator) else Token.Value(literal(word)))
                        i = end
                    }
                }
            }
        }
        return result
    }

    private fun literal(word: String): Any = when {
        word == "true" || word == "false" -> word == "true"
        word.toDoubleOrNull() != null -> word.toDouble()
        else -> word
    }

    /** Shunting-yard into postfix, then evaluation; "!" takes one operand. */
    private fun execute(tokens: List<Token>, env: Map<String, () -> Any>): Any? {
        val output = ArrayList<Token>()
        val ops = Stack<IOperator>()
        for (token in tokens) {
            when (token) {
                is Token.Value, is Token.Variable -> output.add(token)
                is Token.Open -> ops.push(leftParen)
                is Token.Close -> {
                    while (ops.isNotEmpty() && ops.peek() !is LPOperator) output.add(Token.Op(ops.pop()))
                    require(ops.isNotEmpty()) { "unbalanced ')'" }
                    ops.pop()
                }
                is Token.Op -> {
                    val unary = token.operator is NotOperator
                    while (!unary && ops.isNotEmpty() && ops.peek() !is LPOperator && ops.peek().priority() >= token.operator.priority()) {
                        output.add(Token.Op(ops.pop()))
                    }
                    ops.push(token.operator)
                }
            }
        }
        while (ops.isNotEmpty()) {
            val op = ops.pop()
            require(op !is LPOperator) { "unbalanced '('" }
            output.add(Token.Op(op))
        }
        val stack = Stack<Any?>()
        for (token in output) {
            when (token) {
                is Token.Value -> stack.push(token.value)
                is Token.Variable -> stack.push(env[token.name]?.invoke())
                is Token.Op -> {
                    val second = stack.pop()
                    val first = if (token.operator is NotOperator) null else stack.pop()
                    stack.push(token.operator.execute(first, second))
                }
                else -> Unit
            }
        }
        require(stack.size == 1) { "malformed expression" }
        return stack.pop()
    }
}
