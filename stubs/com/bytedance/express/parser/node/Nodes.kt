// Stand-in for the expression engine's parse nodes, which the grammar turns into postfix commands.
package com.bytedance.express.parser.node

import com.bytedance.express.command.Command
import com.bytedance.express.command.IdentifierCommand
import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.Operator

abstract class BaseNode {
    /** Brackets rank lowest, so operators never pop them; functions rank highest. */
    open fun priority(): Int = -1
}

class ConstNode(val value: Any, val primitive: Boolean = true) : BaseNode()

abstract class AbsIdentifierNode(val identifier: String) : BaseNode() {
    abstract fun toAbsIdentifierCommand(): Command
}

class IdentifierNode(identifier: String) : AbsIdentifierNode(identifier) {
    override fun toAbsIdentifierCommand(): Command = IdentifierCommand(identifier)
}

/** "(" or "["; [isFunctionStart] when it opens a function's arguments. */
class LeftSplitNode(val isFunctionStart: Boolean) : BaseNode()

/** "," between function arguments. */
class CenterSplitNode : BaseNode()

/** ")" or "]". */
class RightSplitNode : BaseNode()

class OperatorNode(private val operator: Operator) : BaseNode() {
    fun operator(): Operator = operator

    override fun priority(): Int = operator.priority
}

/** A function call; [func] is null when no function of that name is registered yet. */
class FuncNode(val aOriginValue: String?, private val func: Func?) : BaseNode() {
    fun func(): Func? = func

    override fun priority(): Int = Int.MAX_VALUE
}
