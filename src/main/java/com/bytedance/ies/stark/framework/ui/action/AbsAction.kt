/*
 * Keeps an action's listeners in a list; emitAction hands one value to each in registration order,
 * and a listener added twice fires twice.
 */
package com.bytedance.ies.stark.framework.ui.action

abstract class AbsAction<T> : IAction {

    private var actionListeners = mutableListOf<IActionListener<T>>()

    fun addActionListener(actionListener: IActionListener<T>) {
        actionListeners.add(actionListener)
    }

    fun removeActionListener(actionListener: IActionListener<T>) {
        actionListeners.remove(actionListener)
    }

    fun emitAction(value: T) {
        actionListeners.forEach {
            it.onAction(value)
        }
    }
}
