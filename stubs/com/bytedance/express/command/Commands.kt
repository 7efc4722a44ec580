// Stand-in for the expression engine's commands: the postfix program an expression compiles to, run on a value stack.
package com.bytedance.express.command

import com.bytedance.express.RuntimeInfo
import com.bytedance.express.func.FunctionManager
import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.IEnv
import com.bytedance.ruler.base.interfaces.Operator
import com.bytedance.ruler.base.models.ExprException
import java.util.Stack

enum class CommandType { ValueCommand, IdentifierCommand, OperateCommand, FunctionCommand }

abstract class Command {
    abstract fun type(): CommandType

    abstract fun execute(stack: Stack<Any?>, env: IEnv, runtimeInfo: RuntimeInfo)

    /** Takes the top [count] values off the stack, first operand first. */
    protected fun popArgs(stack: Stack<Any?>, count: Int): List<Any?> {
        if (stack.size < count) throw ExprException(108, "need $count operands, have ${stack.size}")
        val args = ArrayList<Any?>(count)
        repeat(count) { args.add(0, stack.pop()) }
        return args
    }
}

/** Pushes a literal. */
class ValueCommand<T : Any>(val value: T, val primitive: Boolean = true) : Command() {
    override fun type() = CommandType.ValueCommand

    override fun execute(stack: Stack<Any?>, env: IEnv, runtimeInfo: RuntimeInfo) {
        stack.push(value)
    }
}

/** Pushes the value of a parameter; a parameter the env doesn't have is error 111. */
class IdentifierCommand(val identifier: String) : Command() {
    override fun type() = CommandType.IdentifierCommand

    override fun execute(stack: Stack<Any?>, env: IEnv, runtimeInfo: RuntimeInfo) {
        val value = env.getValue(identifier) ?: throw ExprException(111, "identifier = $identifier not found in params")
        runtimeInfo.identifiers.add(identifier)
        stack.push(value)
    }
}

class OperatorCommand(val operator: Operator) : Command() {
    val opDataNumber: Int
        get() = operator.opDataNumber

    override fun type() = CommandType.OperateCommand

    override fun execute(stack: Stack<Any?>, env: IEnv, runtimeInfo: RuntimeInfo) {
        stack.push(operator.execute(popArgs(stack, opDataNumber)))
    }
}

class FunctionCommand(val function: Func, val opDataNumber: Int) : Command() {
    override fun type() = CommandType.FunctionCommand

    override fun execute(stack: Stack<Any?>, env: IEnv, runtimeInfo: RuntimeInfo) {
        stack.push(function.execute(popArgs(stack, opDataNumber)))
    }
}

/** A call of a function not known when parsing: found by name in the env, then among the registered ones (error 110 if neither has it). */
class StubFunctionCommand(val name: String, val opDataNumber: Int, private val functionManager: FunctionManager) : Command() {
    override fun type() = CommandType.FunctionCommand

    override fun execute(stack: Stack<Any?>, env: IEnv, runtimeInfo: RuntimeInfo) {
        val func = env.getFunc(name) ?: functionManager.getFunction(name) ?: throw ExprException(110, "function $name not found")
        stack.push(func.execute(popArgs(stack, opDataNumber)))
    }
}
