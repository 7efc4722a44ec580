/*
 * Wraps a fixed value, its declared class and its name as a parameter getter whose value cannot
 * change after construction.
 */
package com.bytedance.ruler.param

import com.bytedance.ruler.base.interfaces.IParamGetter

/**
 * 常量型不可变参数定义
 */
class ConstParamGetter<T>(private val name: String, private val constValue: T, private val clazz: Class<T>) :
    IParamGetter<T> {
    override fun getDataClass(): Class<T> {
        return clazz
    }

    override fun getValue(): T? {
        return constValue
    }

    override fun name(): String {
        return name
    }
}
