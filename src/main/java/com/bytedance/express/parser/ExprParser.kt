/*
 * Turns an expression string into a list of commands in three passes. The word parser splits the
 * text into words, then turns those words into nodes using the context's operator and function
 * managers. The grammar then reorders the nodes into commands. Functions and operators added here
 * go into those same shared managers, so they must be registered before parse is called for an
 * expression to recognise them.
 */
package com.bytedance.express.parser

import android.util.Log
import com.bytedance.express.ExprContext
import com.bytedance.express.command.Command
import com.bytedance.express.parser.grammar.Grammar
import com.bytedance.express.parser.word.WordParser
import com.bytedance.express.util.LogUtil
import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.Operator

class ExprParser(
    private val exprContext: ExprContext
) {

    private val wordParser: WordParser = WordParser()
    private val grammar: Grammar = Grammar()

    fun addFunction(func: Func) {
        exprContext.functionManager.addFunction(func)
    }

    fun addOperator(operator: Operator) {
        exprContext.operatorManager.addOperator(operator)
    }

    @Throws(Exception::class)
    fun parse(expr: String): List<Command> {
        //词法解析
        val words = wordParser.splitWord(expr)
        // The expression is logged only as its hash code, next to its words and later its command
        // class names.
        LogUtil.traceLog(Log.INFO) {
            tag = "Parse"
            msg = "expr hash:${expr.hashCode()} words:${words.joinToString {
                it.toString()
            }}"
        }
        //语法分析
        val nodes = wordParser.parse(
            words,
            exprContext.operatorManager,
            exprContext.functionManager
        )
        //解析
        val commands = grammar.parse(nodes, exprContext.functionManager)
        LogUtil.traceLog(Log.INFO) {
            tag = "Parse"
            msg = "expr hash:${expr.hashCode()} commands:${commands.joinToString {
                it::class.java.simpleName
            }}"
        }
        return commands
    }
}
