/*
 * Callback that AbsAction.emitAction invokes once per emitted value.
 */
package com.bytedance.ies.stark.framework.ui.action

interface IActionListener<T> {
    fun onAction(value: T)
}
