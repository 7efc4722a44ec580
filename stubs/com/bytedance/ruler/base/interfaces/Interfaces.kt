// Stand-in for the rule engine's interfaces: functions and operators of the expression language, parameter getters and the evaluation environment.
package com.bytedance.ruler.base.interfaces

/** A function of the expression language, called as symbol(args...). */
abstract class Func(val symbol: String) {
    abstract fun execute(params: List<Any?>): Any?
}

/** An operator of the expression language; higher priority binds tighter. */
abstract class Operator(val symbol: String, val priority: Int, val opDataNumber: Int = 2) {
    abstract fun execute(params: List<Any?>): Any?
}

/** Supplies the value of one named parameter when a rule reads it. */
interface IParamGetter<T> {
    fun getDataClass(): Class<T>

    fun getValue(): T?

    fun name(): String
}

/** Where an expression finds its parameter values and extra functions. */
interface IEnv {
    fun getValue(key: String): Any?

    fun getFunc(key: String): Func?
}
