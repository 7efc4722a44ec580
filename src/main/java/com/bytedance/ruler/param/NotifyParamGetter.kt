/*
 * Holds a value under a fixed name and class, starting from the constructor's initial value.
 * updateValue replaces what every later getValue call returns.
 */
package com.bytedance.ruler.param

import com.bytedance.ruler.base.interfaces.IParamGetter

class NotifyParamGetter<T>(
    private val name: String,
    private val initialValue: T,
    private val clazz: Class<T>
) :
    IParamGetter<T> {
    interface UpdateListener<T> {
        fun onValueUpdate(value: T)
    }

    private var realValue: T? = initialValue
    override fun getDataClass(): Class<T> {
        return clazz
    }

    override fun getValue(): T? {
        return realValue
    }

    override fun name(): String {
        return name
    }

    fun updateValue(realValue: T) {
        this.realValue = realValue
    }


}
