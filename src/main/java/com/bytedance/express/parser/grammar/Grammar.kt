/*
 * Converts the infix node list from word parsing into a postfix command list, in the manner of the
 * shunting-yard algorithm. Constants and identifiers go straight to the output. Operators,
 * parentheses and function nodes wait on a symbol stack until a closing parenthesis, a comma, a
 * node of no higher priority or the end of input releases them. A second stack counts the
 * arguments of each open function call, so each emitted function command carries its argument
 * count.
 */
package com.bytedance.express.parser.grammar

import com.bytedance.express.command.Command
import com.bytedance.express.command.FunctionCommand
import com.bytedance.express.command.OperatorCommand
import com.bytedance.express.command.StubFunctionCommand
import com.bytedance.express.command.ValueCommand
import com.bytedance.express.func.DotFunc
import com.bytedance.express.func.FunctionManager
import com.bytedance.express.func.IndexOfFunc
import com.bytedance.express.parser.node.AbsIdentifierNode
import com.bytedance.express.parser.node.BaseNode
import com.bytedance.express.parser.node.CenterSplitNode
import com.bytedance.express.parser.node.ConstNode
import com.bytedance.express.parser.node.FuncNode
import com.bytedance.express.parser.node.LeftSplitNode
import com.bytedance.express.parser.node.OperatorNode
import com.bytedance.express.parser.node.RightSplitNode
import com.bytedance.ruler.base.models.ExprException
import java.util.Stack

/**
 * Both stacks are local to parse, so one instance keeps no state between expressions. Example:
 * f(a, b), with the parenthesis after f marked as a function start, yields a, b, then f with 2
 * arguments.
 */
class Grammar {

    //解析规则
    // 中缀转后缀， （1 + 2） 逆波兰表达式
    fun parse(nodes: List<BaseNode>, functionManager: FunctionManager): List<Command> {
        //结果
        val result = mutableListOf<Command>()
        //符号栈
        val nodeStack = Stack<BaseNode>()
        //变量数量栈
        val numberStack = Stack<Int>()
        //遍历节点列表
        for (i in nodes.indices) {
            val node = nodes[i]
            when (node) {
                is ConstNode -> {
                    //常量节点，直接加入结果，就是一个数值操作
                    result.add(ValueCommand(node.value, node.primitive))
                }
                is AbsIdentifierNode -> {
                    //关键字节点，直接加入结果
                    result.add(node.toAbsIdentifierCommand())
                }
                is LeftSplitNode -> {
                    //左括号节点
                    nodeStack.add(node)
                    //如果是一个function节点，需要进行额外的参数数量的处理
                    if (node.isFunctionStart) {
                        // Seeds the count for the call just opened. A right parenthesis directly
                        // after it means no arguments, so f() gives 0. Otherwise the first
                        // argument counts as 1 and each comma adds one, so f(a, b, c) ends at 3.
                        if (nodes.size > i + 1 && nodes[i + 1] is RightSplitNode) {
                            //特殊处理，无参数方法
                            numberStack.push(0)
                        } else {
                            //记录上一个参数数量
                            numberStack.push(1)
                        }
                    }
                }
                is CenterSplitNode -> {
                    //中间节点，逗号
                    while (nodeStack.peek() !is LeftSplitNode || !(nodeStack.peek() as LeftSplitNode).isFunctionStart) {
                        //符号栈中如果不是括号，将节点放入结果集合里面，是为了遇到逗号，不用往前读
                        when (val n = nodeStack.pop()) {
                            is OperatorNode -> {
                                // Only operators are emitted while unwinding to the call's
                                // parenthesis, so the current argument's pending operators are
                                // flushed before the next argument starts.
                                result.add(OperatorCommand(n.operator()))
                            }
                        }
                    }

                    //记录上一个参数数量+1
                    if (numberStack.empty()) {
                        throw ExprException(107, "fun opDataNumber error")
                    }
                    // Increments the count of the innermost open call, the one whose
                    // function-start parenthesis is now on top of the symbol stack.
                    val lastNumber = numberStack.pop()
                    numberStack.push(lastNumber + 1)
                }
                is RightSplitNode -> {
                    //右括号节点
                    //直到遇到左括号节点，fun 或者 左括号
                    while (nodeStack.peek() !is LeftSplitNode) {
                        // Emits the operators pushed inside these parentheses, most recent first,
                        // and stops at the nearest left parenthesis, whether plain or belonging to
                        // a call.
                        when (val curNode = nodeStack.pop()) {
                            is OperatorNode -> {
                                //操作符节点，加入结果
                                result.add(OperatorCommand(curNode.operator()))
                            }
                        }
                    }
                    //一定是左括号节点
                    //移除左括号节点
                    nodeStack.pop()
                    //此时左括号，可能是常规括号，也可能是fun括号
                    if (!nodeStack.isEmpty() && nodeStack.peek() is FuncNode) {
                        //移除fun节点
                        if (numberStack.empty()) {
                            throw ExprException(107, "fun opDataNumber error")
                        }
                        // The function node is read but still left on the stack here. Its count is
                        // popped from numberStack, which pairs the innermost call with the
                        // innermost count.
                        val funcNode = nodeStack.peek() as FuncNode
                        val func = funcNode.func()

                        // A node with no resolved function becomes a stub holding its original
                        // text, the counted arguments and the function manager.
                        if (func == null) {
                            result.add(
                                StubFunctionCommand(
                                    funcNode.aOriginValue!!,
                                    numberStack.pop(),
                                    functionManager
                                )
                            )
                        } else {
                            //IndexOfFunc 和 DotFunc 固定两个参数
                            var opDataNumber = numberStack.pop()
                            // IndexOfFunc and DotFunc always get 2 arguments, whatever was
                            // counted; for example, a count of 1 becomes 2.
                            if (func is IndexOfFunc) {
                                opDataNumber = 2
                            } else if (func is DotFunc) {
                                opDataNumber = 2
                            }
                            result.add(
                                FunctionCommand(
                                    func,
                                    opDataNumber
                                )
                            )
                        }

                        nodeStack.pop()
                    }
                }
                is OperatorNode -> {
                    //操作符节点
                    //从符号栈的栈顶开始遍历，优先级不低于当前节点的便弹出，加入结果，不能忽略括号，需要分级计算的
                    while (!nodeStack.isEmpty() && node.priority() <= nodeStack.peek().priority()) {
                        // Equal priority also pops. So for x op1 y op2 z, where op1 and op2 share
                        // a priority, op1 is emitted before op2 is pushed, giving left-to-right
                        // order.
                        result.add(OperatorCommand((nodeStack.pop() as OperatorNode).operator()))
                    }
                    //基本的括号分级计算操作，使用栈后进先出特性
                    nodeStack.push(node)
                }
                is FuncNode -> {
                    //找到内置function
                    //将符号栈顶的元素，放入结果列表
                    //只有遇到括号的时候才会执行nodeStack的最终添加行为，不能忽略括号，需要分级计算的
                    //是为了计算右侧变量，按顺序处理，保障函数参数元素放入结果集合顺序正确
                    while (!nodeStack.isEmpty() && node.priority() <= nodeStack.peek().priority()) {
                        // A function node flushes stacked entries of priority not lower than its
                        // own, just as an operator does, and then waits on the stack for its
                        // parenthesis.
                        result.add(
                            OperatorCommand(
                                (nodeStack.pop() as OperatorNode).operator()
                            )
                        )
                    }
                    //基本的括号分级计算操作，使用栈后进先出特性
                    nodeStack.push(node)
                }
            }
        }

        //后续处理
        //将剩余的结果，逐个加入结果列表
        while (!nodeStack.isEmpty()) {
            // Entries left after the last node are emitted in stack order, so the most recently
            // pushed one comes out first.
            when (val n = nodeStack.pop()) {
                is OperatorNode -> {
                    result.add(OperatorCommand(n.operator()))
                }
                is FuncNode -> {
                    // A function node still on the stack takes its count from numberStack, and
                    // fails with code 107 if no count is left.
                    if (numberStack.empty()) {
                        throw ExprException(107, "fun opDataNumber error")
                    }
                    val func = n.func()
                    if (func == null) {
                        result.add(
                            StubFunctionCommand(n.aOriginValue!!, numberStack.pop(), functionManager)
                        )
                    } else {
                        result.add(
                            FunctionCommand(func, numberStack.pop())
                        )
                    }
                }
            }
        }
        return result
    }
}
