// Stand-in for the expression engine's operators: logic, comparison, arithmetic, membership and string tests.
package com.bytedance.express.operator

import com.bytedance.ruler.base.interfaces.Operator
import com.bytedance.ruler.base.models.ExprException
import java.util.concurrent.ConcurrentHashMap

class OperatorManager {
    private val operators: MutableMap<String, Operator> = ConcurrentHashMap()

    init {
        listOf(
            OrOperator(), AndOperator(), NotOperator(), EQOperator(), NEOperator(),
            CompareOperator("<") { it < 0 }, CompareOperator("<=") { it <= 0 },
            CompareOperator(">") { it > 0 }, CompareOperator(">=") { it >= 0 },
            InOperator(), NotInOperator(), MatchesOperator(), IsIntersectOperator(),
            StringOperator("contains") { s, p -> s.contains(p) },
            StringOperator("startwith") { s, p -> s.startsWith(p) },
            StringOperator("endwith") { s, p -> s.endsWith(p) },
            ArithmeticOperator("+", 5), ArithmeticOperator("-", 5),
            ArithmeticOperator("*", 6), ArithmeticOperator("/", 6), ArithmeticOperator("%", 6)
        ).forEach { addOperator(it) }
    }

    fun addOperator(operator: Operator) {
        operators[operator.symbol] = operator
    }

    fun getOperator(symbol: String): Operator? = operators[symbol]

    /** Symbols made of signs, longest first, for the word parser. */
    fun signSymbols(): List<String> = operators.keys.filter { key -> key.none { it.isLetter() } }.sortedByDescending { it.length }
}

internal fun truth(value: Any?): Boolean = when (value) {
    is Boolean -> value
    null -> false
    else -> throw ExprException(109, "not a boolean: $value")
}

/** Equality that counts 1 and 1.0 as equal. */
internal fun same(a: Any?, b: Any?): Boolean =
    if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

internal fun items(value: Any?): Collection<Any?> = when (value) {
    is Collection<*> -> value
    is Array<*> -> value.asList()
    is Map<*, *> -> value.keys
    null -> emptyList()
    else -> listOf(value)
}

class OrOperator : Operator("||", 1) {
    override fun execute(params: List<Any?>): Any? = truth(params[0]) || truth(params[1])
}

class AndOperator : Operator("&&", 2) {
    override fun execute(params: List<Any?>): Any? = truth(params[0]) && truth(params[1])
}

class NotOperator : Operator("!", 7, 1) {
    override fun execute(params: List<Any?>): Any? = !truth(params[0])
}

class EQOperator : Operator("==", 3) {
    override fun execute(params: List<Any?>): Any? = same(params[0], params[1])
}

class NEOperator : Operator("!=", 3) {
    override fun execute(params: List<Any?>): Any? = !same(params[0], params[1])
}

class CompareOperator(symbol: String, private val test: (Int) -> Boolean) : Operator(symbol, 4) {
    override fun execute(params: List<Any?>): Any? {
        val a = params[0]
        val b = params[1]
        val order = when {
            a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
            a is String && b is String -> a.compareTo(b)
            else -> throw ExprException(109, "can't compare $a and $b")
        }
        return test(order)
    }
}

class InOperator : Operator("in", 4) {
    override fun execute(params: List<Any?>): Any? = items(params[1]).any { same(params[0], it) }
}

class NotInOperator : Operator("out", 4) {
    override fun execute(params: List<Any?>): Any? = items(params[1]).none { same(params[0], it) }
}

class IsIntersectOperator : Operator("isIntersect", 4) {
    override fun execute(params: List<Any?>): Any? {
        val right = items(params[1])
        return items(params[0]).any { left -> right.any { same(left, it) } }
    }
}

/** Whole-string regex match against one pattern or any of several. */
class MatchesOperator : Operator("matches", 4) {
    override fun execute(params: List<Any?>): Any? {
        val text = params[0] as? String ?: return false
        return items(params[1]).any { Regex(it.toString()).matches(text) }
    }
}

class StringOperator(symbol: String, private val test: (String, String) -> Boolean) : Operator(symbol, 4) {
    override fun execute(params: List<Any?>): Any? {
        val text = params[0] as? String ?: return false
        return items(params[1]).any { test(text, it.toString()) }
    }
}

/** Numbers; "+" also joins strings. Whole numbers stay whole (Int while both are Int and the result fits). */
class ArithmeticOperator(symbol: String, priority: Int) : Operator(symbol, priority) {
    override fun execute(params: List<Any?>): Any? {
        val a = params[0]
        val b = params[1]
        if (symbol == "+" && (a is String || b is String)) return a.toString() + b.toString()
        if (a !is Number || b !is Number) throw ExprException(109, "$symbol needs numbers: $a, $b")
        val whole = a !is Double && a !is Float && b !is Double && b !is Float
        if (whole) {
            val x = a.toLong()
            val y = b.toLong()
            val value = when (symbol) {
                "+" -> x + y
                "-" -> x - y
                "*" -> x * y
                "/" -> if (y == 0L) throw ExprException(109, "division by zero") else x / y
                else -> if (y == 0L) throw ExprException(109, "division by zero") else x % y
            }
            return if (a is Int && b is Int && value in Int.MIN_VALUE..Int.MAX_VALUE) value.toInt() else value
        }
        val x = a.toDouble()
        val y = b.toDouble()
        return when (symbol) {
            "+" -> x + y
            "-" -> x - y
            "*" -> x * y
            "/" -> x / y
            else -> x % y
        }
    }
}
