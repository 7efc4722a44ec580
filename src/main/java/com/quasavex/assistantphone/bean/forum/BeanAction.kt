/*
 * Describes one action on a forum item, with its label resource, enabled state and admin flag.
 */
package com.quasavex.assistantphone.bean.forum

data class BeanAction(
    var type: Action,
    var textRes: Int = 0,
    var isEnable: Boolean = true,
    val isAdmin: Boolean = false
) {
    enum class Action {
        Recommend, UnRecommend, Top, UnTop, Good, UnGood, Delete, UnDelete, Hide, UnHide, Report, Block
    }
}
