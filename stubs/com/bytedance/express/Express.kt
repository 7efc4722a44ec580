// Stand-in for the expression engine: parses rule conditions into postfix commands (cached) and runs them against an env.
package com.bytedance.express

import android.util.LruCache
import com.bytedance.express.command.Command
import com.bytedance.express.func.FunctionManager
import com.bytedance.express.operator.OperatorManager
import com.bytedance.express.parser.ExprParser
import com.bytedance.express.util.LogUtil
import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.IEnv
import com.bytedance.ruler.base.interfaces.Operator
import com.bytedance.ruler.base.models.ExprException
import java.util.Stack

class ExprContext(val functionManager: FunctionManager, val operatorManager: OperatorManager = OperatorManager())

/** What one run read. */
class RuntimeInfo {
    val identifiers = LinkedHashSet<String>()
}

/** The host's threads and logs, as the rule engine hands them in. */
interface IProxy {
    fun runInBackground(runnable: () -> Unit)

    fun log(tag: String, msg: String?, throwable: Throwable?, level: Int)

    fun traceLog(level: Int, function: LogUtil.ALogBuilder.() -> Unit)

    fun appLog(function: LogUtil.AppLogBuilder.() -> Unit)
}

class ExprRunner(cacheSize: Int, functionManager: FunctionManager) {
    private val parser = ExprParser(ExprContext(functionManager))

    private var cache = LruCache<String, List<Command>>(cacheSize.coerceAtLeast(1))

    private var abTag: String? = null

    fun addFunction(func: Func) {
        parser.addFunction(func)
    }

    fun addOperator(operator: Operator) {
        parser.addOperator(operator)
    }

    fun setAbTag(value: String?) {
        abTag = value
    }

    @Synchronized
    fun reSizeCache(size: Int) {
        cache.resize(size.coerceAtLeast(1))
    }

    /** The commands of [expr], parsed once and kept in the cache. */
    fun preParse(expr: String): List<Command> {
        cache.get(expr)?.let { return it }
        val commands = parser.parse(expr)
        cache.put(expr, commands)
        return commands
    }

    /** Parses [expr] ahead of use, off the caller's thread. */
    fun preExecute(expr: String) {
        val work = { runCatching { preParse(expr) }; Unit }
        proxy?.runInBackground(work) ?: work()
    }

    fun execute(expr: String, env: IEnv): Any? = execute(preParse(expr), env)

    /** Runs postfix [commands]; they must leave exactly one value. */
    fun execute(commands: List<Command>, env: IEnv): Any? {
        val stack = Stack<Any?>()
        val info = RuntimeInfo()
        commands.forEach { it.execute(stack, env, info) }
        if (stack.size != 1) throw ExprException(104, "expression left ${stack.size} values")
        return stack.pop()
    }

    companion object {
        @JvmStatic
        var proxy: IProxy? = null
            private set

        @JvmStatic
        fun injectProxy(proxy: IProxy) {
            this.proxy = proxy
        }
    }
}
