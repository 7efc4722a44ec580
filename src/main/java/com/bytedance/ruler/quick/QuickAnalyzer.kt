/*
 * Turns parsed rules into fast executors for a few common shapes and caches the result per
 * expression text, so each distinct expression is analysed once per analyzer. innerAnalyse
 * inspects the postfix command list. A lone literal becomes a constant executor, and three
 * commands ending in equality become an equality check over two generated readers. An input
 * identifier tested with in, not-in or matches becomes a set or regex executor when tested against
 * a registered constant or a literal array. Any other shape, and any exception during analysis,
 * yields null, meaning no quick path.
 */
package com.bytedance.ruler.quick

import com.bytedance.express.RuntimeInfo
import com.bytedance.express.command.Command
import com.bytedance.express.command.CommandType
import com.bytedance.express.command.FunctionCommand
import com.bytedance.express.command.IdentifierCommand
import com.bytedance.express.command.OperatorCommand
import com.bytedance.express.command.ValueCommand
import com.bytedance.express.func.ArrayFunc
import com.bytedance.express.operator.EQOperator
import com.bytedance.express.operator.InOperator
import com.bytedance.express.operator.MatchesOperator
import com.bytedance.express.operator.NotInOperator
import com.bytedance.express.quick.ConstQuickExecutor
import com.bytedance.express.quick.EqualQuickExecutor
import com.bytedance.express.quick.IQuickExecutor
import com.bytedance.express.quick.InQuickExecutor
import com.bytedance.express.quick.MatchesQuickExecutor
import com.bytedance.express.quick.OutQuickExecutor
import com.bytedance.ruler.base.interfaces.IEnv
import com.bytedance.ruler.base.interfaces.IParamGetter
import com.bytedance.ruler.base.models.ExprException
import com.bytedance.ruler.model.RuleModel
import com.bytedance.ruler.param.ConstRegistry
import com.bytedance.ruler.param.LazyParamEnv
import com.bytedance.ruler.param.ParamRegistry

class QuickAnalyzer {
    /**
     * A null result is stored as well, so an expression without a quick path is not analysed
     * again.
     */
    private val quickExecutorMap = HashMap<String, IQuickExecutor?>(1000)
    private val env = LazyParamEnv()
    private val runtimeInfo = RuntimeInfo()
    /**
     * Builds a reader for one operand. A literal returns its value, and a registered identifier is
     * read from its getter at each call. Any other command type throws ExprException 112.
     */
    private fun generate(command: Command): (IEnv) -> Any? {
        var getter: IParamGetter<*>? = null
        when (command) {
            is ValueCommand<*> -> {
                return { command.value }
            }
            is IdentifierCommand -> {
                // ConstRegistry is checked first, so a name in both registries reads the constant
                // getter. The getter is looked up once here, so one registered or replaced after
                // analysis is not seen by the returned lambda.
                getter = ConstRegistry.getParamGetter(command.identifier)
                if (getter == null)
                    getter = ParamRegistry.getParamGetter(command.identifier)
                // An unregistered identifier is an input, read from the env the rule runs with.
                if (getter == null) return { it.getValue(command.identifier) }
            }
            else -> {
                throw ExprException(112, "type = ${command.type()}")
            }
        }
        // A registered identifier is read from its getter.
        return {
            getter?.getValue()
        }
    }

    private fun innerAnalyse(model: RuleModel): IQuickExecutor? {
        try {
            val cl = model.cl
            when {
                cl == null -> return null
                // For example, cl = [Value(true)] gives ConstQuickExecutor(true).
                cl.size == 1 && cl[0] is ValueCommand<*> -> {
                    return ConstQuickExecutor((cl[0] as ValueCommand<*>).value)
                }
                else -> {
                    // commands are in postfix order, so the operator comes last
                    val lastArg = cl.last()
                    when {
                        // A list not ending in an operator, such as a lone identifier or a
                        // function call, has no quick path.
                        lastArg.type() != CommandType.OperateCommand -> return null
                        cl.size == 3 -> {
                            val secondArg = cl[1]
                            // Equality accepts any two operands. For example, "a == 1" is
                            // [Identifier a, Value 1, ==] and gives EqualQuickExecutor(reader of
                            // a, constant 1). An operand that is neither a value nor an identifier
                            // makes generate throw, and the catch turns that into null.
                            if ((lastArg as OperatorCommand).operator is EQOperator) {
                                val first = generate(cl[0])
                                val second = generate(cl[1])
                                return EqualQuickExecutor(first, second)
                            } else if (cl[0].type() == CommandType.IdentifierCommand && secondArg.type() == CommandType.IdentifierCommand) {
                                val identifier1 = cl[0] as IdentifierCommand
                                val identifier2 = secondArg as IdentifierCommand
                                // The left side must be in neither registry, so it is read from
                                // the run-time env. The right side must be a registered constant,
                                // as in "city in cityList" where cityList is a constant.
                                if (isInputIdentifier(identifier1) && isConstIdentifier(identifier2)) {
                                    // The constant is read once at analysis time, so a getter that
                                    // later returns a different object is not consulted again.
                                    val value = ConstRegistry.getParamGetter(identifier2.identifier)?.getValue()
                                    when {
                                        value is Collection<*> -> {
                                            return when ((lastArg as OperatorCommand).operator) {
                                                is InOperator -> InQuickExecutor(
                                                    identifier1.identifier,
                                                    value as Collection<Any>
                                                )
                                                is NotInOperator -> OutQuickExecutor(
                                                    identifier1.identifier,
                                                    value as Collection<Any>
                                                )
                                                is MatchesOperator -> MatchesQuickExecutor(
                                                    identifier1.identifier,
                                                    value.map { (it.toString()).toRegex() }
                                                )
                                                else -> null
                                            }
                                        }
                                        // A single string constant with matches becomes a
                                        // one-pattern list, while a string with in or not-in gets
                                        // no quick path.
                                        value is String && (lastArg as OperatorCommand).operator is MatchesOperator -> {
                                            return MatchesQuickExecutor(
                                                identifier1.identifier,
                                                mutableListOf((value as String).toRegex())
                                            )
                                        }
                                        else -> {

                                        }
                                    }
                                }
                            } else {
                                return null
                            }
                            // Reached when the operands or the constant's value do not fit, such
                            // as a constant holding a number.
                            return null
                        }
                        // Fewer than three commands ending in an operator cannot form an
                        // identifier-operator-operand shape.
                        cl.size < 3 -> return null
                        // Literal array shape: identifier, literals, array function, operator. For
                        // "x in [1, 2, 3]" as [x, 1, 2, 3, array, in], size is 6, the literals sit
                        // at indices 1 through 3, and the function sits at index 4.
                        cl[0].type() == CommandType.IdentifierCommand && isArrayFunctionCommand(cl[cl.size - 2]) -> {
                            val identifier = cl[0] as IdentifierCommand
                            if ((lastArg as OperatorCommand).operator is InOperator
                                || lastArg.operator is NotInOperator
                                || lastArg.operator is MatchesOperator
                            ) {
                                // Every element between the identifier and the array function must
                                // be a literal, so a nested identifier or call gives null.
                                for (i in 1 until cl.size - 2) {
                                    if (cl[i] !is ValueCommand<*>) {
                                        return null
                                    }
                                }
                                // cl.size - 3 is the exact element count: size 6 gives 3.
                                val valueList = ArrayList<Any>(cl.size - 3)
                                for (i in 1 until cl.size - 2) {
                                    valueList.add((cl[i] as ValueCommand<*>).value)
                                }
                                when (lastArg.operator) {
                                    is InOperator -> return InQuickExecutor(identifier.identifier, valueList)
                                    is NotInOperator -> return OutQuickExecutor(identifier.identifier, valueList)
                                    is MatchesOperator -> return MatchesQuickExecutor(
                                        identifier.identifier,
                                        valueList.map { (it.toString()).toRegex() })
                                    else -> return null
                                }
                            }
                            return null
                        }
                        else -> return null
                    }
                }
            }
        } catch (throwable: Throwable) {
            throwable.message
        }
        return null
    }

    /**
     * Sets model.quickExecutor on every call, possibly to null. Models sharing the same cel share
     * one executor instance from the cache.
     */
    fun analyse(model: RuleModel) {
        if (!quickExecutorMap.containsKey(model.cel)) {
            quickExecutorMap[model.cel] = innerAnalyse(model)
        }
        model.quickExecutor = quickExecutorMap[model.cel]
    }

    fun isArrayFunctionCommand(command: Command): Boolean {
        return command is FunctionCommand && command.function is ArrayFunc
    }

    fun isConstIdentifier(identifier: IdentifierCommand): Boolean {
        return ConstRegistry.getParamGetter(identifier.identifier) != null
    }

    /**
     * An input is a name in neither registry, so generate reads it from the env passed at run
     * time.
     */
    fun isInputIdentifier(identifier: IdentifierCommand): Boolean {
        return ConstRegistry.getParamGetter(identifier.identifier) == null && ParamRegistry.getParamGetter(identifier.identifier) == null
    }
}
