// Stand-in for the expression engine's functions: the registry and the built-in array, dot and index functions.
package com.bytedance.express.func

import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.models.ExprException
import java.util.concurrent.ConcurrentHashMap

class FunctionManager {
    val functions: MutableMap<String, Func> = ConcurrentHashMap()

    init {
        addFunction(ArrayFunc())
        addFunction(DotFunc())
        addFunction(IndexOfFunc())
    }

    fun addFunction(func: Func) {
        functions[func.symbol] = func
    }

    fun getFunction(name: String): Func? = functions[name]

    companion object {
        @JvmField
        val sInstance = FunctionManager()
    }
}

/** array(a, b, ...) and [a, b, ...]: a list of the arguments. */
class ArrayFunc : Func("array") {
    override fun execute(params: List<Any?>): Any? = ArrayList(params)
}

/** dot(obj, "name"): a map's entry or an object's field. */
class DotFunc : Func("dot") {
    override fun execute(params: List<Any?>): Any? {
        val target = params[0]
        val name = params[1].toString()
        return when (target) {
            is Map<*, *> -> target[name]
            is org.json.JSONObject -> target.opt(name)
            null -> throw ExprException(113, "dot on null")
            else -> target.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(target)
        }
    }
}

/** index(list, i): the i-th element of a list, array or string. */
class IndexOfFunc : Func("index") {
    override fun execute(params: List<Any?>): Any? {
        val index = (params[1] as? Number)?.toInt() ?: throw ExprException(113, "index ${params[1]}")
        return when (val target = params[0]) {
            is List<*> -> target.getOrNull(index)
            is Array<*> -> target.getOrNull(index)
            is CharSequence -> target.getOrNull(index)?.toString()
            else -> throw ExprException(113, "index on $target")
        }
    }
}
