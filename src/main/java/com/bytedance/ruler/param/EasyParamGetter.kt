/*
 * Adapts a lambda into a parameter getter that runs the lambda again on every getValue call, so
 * each read can return a different value.
 */
package com.bytedance.ruler.param

import com.bytedance.ruler.base.interfaces.IParamGetter

class EasyParamGetter<T>(
    private val key: String,
    private val clazz: Class<T>,
    private val valueBlock: () -> T?
) :
    IParamGetter<T> {
    override fun getDataClass(): Class<T> {
        return clazz
    }

    override fun getValue(): T? {
        return valueBlock.invoke()
    }

    override fun name(): String {
        return key
    }
}
