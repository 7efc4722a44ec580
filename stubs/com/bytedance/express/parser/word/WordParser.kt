// Stand-in for the expression engine's lexer: splits an expression into words and classifies them as nodes.
package com.bytedance.express.parser.word

import com.bytedance.express.func.FunctionManager
import com.bytedance.express.operator.OperatorManager
import com.bytedance.express.parser.node.BaseNode
import com.bytedance.express.parser.node.CenterSplitNode
import com.bytedance.express.parser.node.ConstNode
import com.bytedance.express.parser.node.FuncNode
import com.bytedance.express.parser.node.IdentifierNode
import com.bytedance.express.parser.node.LeftSplitNode
import com.bytedance.express.parser.node.OperatorNode
import com.bytedance.express.parser.node.RightSplitNode
import com.bytedance.ruler.base.models.ExprException

/**
 * Words: 'text' or "text" strings, numbers, true/false, names ([A-Za-z_$][A-Za-z0-9_$.]*),
 * brackets ( ) [ ], commas and operator signs. A name followed by "(" is a function call; "[ ... ]"
 * is a list.
 */
class WordParser {
    private val signs = listOf("==", "!=", "<=", ">=", "&&", "||", "<", ">", "!", "+", "-", "*", "/", "%")

    fun splitWord(expr: String): List<String> {
        val words = ArrayList<String>()
        var i = 0
        while (i < expr.length) {
            val c = expr[i]
            when {
                c.isWhitespace() -> i++
                c == '\'' || c == '"' -> {
                    val end = expr.indexOf(c, i + 1)
                    if (end < 0) throw ExprException(101, "unclosed string at $i")
                    words.add(expr.substring(i, end + 1))
                    i = end + 1
                }
                c.isDigit() || (c == '-' && i + 1 < expr.length && expr[i + 1].isDigit() && startsOperand(words)) -> {
                    var end = i + 1
                    while (end < expr.length && (expr[end].isDigit() || expr[end] == '.')) end++
                    words.add(expr.substring(i, end))
                    i = end
                }
                c.isLetter() || c == '_' || c == '$' -> {
                    var end = i + 1
                    while (end < expr.length && (expr[end].isLetterOrDigit() || expr[end] == '_' || expr[end] == '$' || expr[end] == '.')) end++
                    words.add(expr.substring(i, end))
                    i = end
                }
                c in "()[]," -> {
                    words.add(c.toString())
                    i++
                }
                else -> {
                    val sign = signs.firstOrNull { expr.startsWith(it, i) } ?: throw ExprException(102, "unexpected '$c' at $i")
                    words.add(sign)
                    i += sign.length
                }
            }
        }
        return words
    }

    /** A "-" starts a negative number where an operand is expected. */
    private fun startsOperand(words: List<String>): Boolean {
        val last = words.lastOrNull() ?: return true
        return last == "(" || last == "[" || last == "," || last in signs
    }

    fun parse(words: List<String>, operatorManager: OperatorManager, functionManager: FunctionManager): List<BaseNode> {
        val nodes = ArrayList<BaseNode>()
        for ((index, word) in words.withIndex()) {
            val next = words.getOrNull(index + 1)
            val first = word[0]
            when {
                word == "(" -> if (nodes.lastOrNull() is FuncNode) nodes.add(LeftSplitNode(true)) else nodes.add(LeftSplitNode(false))
                word == "[" -> {
                    nodes.add(FuncNode("array", functionManager.getFunction("array")))
                    nodes.add(LeftSplitNode(true))
                }
                word == ")" || word == "]" -> nodes.add(RightSplitNode())
                word == "," -> nodes.add(CenterSplitNode())
                first == '\'' || first == '"' -> nodes.add(ConstNode(word.substring(1, word.length - 1)))
                first.isDigit() || first == '-' && word.length > 1 -> nodes.add(ConstNode(number(word)))
                word == "true" || word == "false" -> nodes.add(ConstNode(word == "true"))
                operatorManager.getOperator(word) != null -> nodes.add(OperatorNode(operatorManager.getOperator(word)!!))
                next == "(" -> nodes.add(FuncNode(word, functionManager.getFunction(word)))
                first.isLetter() || first == '_' || first == '$' -> nodes.add(IdentifierNode(word))
                else -> throw ExprException(103, "unknown word $word")
            }
        }
        return nodes
    }

    private fun number(word: String): Any =
        if (word.contains('.')) word.toDouble() else word.toLong().let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
}
