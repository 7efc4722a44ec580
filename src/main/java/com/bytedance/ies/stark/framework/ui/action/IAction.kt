/*
 * Contract for a user-facing action that exposes a title string.
 */
package com.bytedance.ies.stark.framework.ui.action

interface IAction {
    /**
     * 动作标题
     */
    val title: String
}
