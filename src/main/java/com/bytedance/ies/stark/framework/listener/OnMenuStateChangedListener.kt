/*
 * Callback that receives the new MenuState whenever the menu state changes.
 */
package com.bytedance.ies.stark.framework.listener

import com.bytedance.ies.stark.framework.MenuState

interface OnMenuStateChangedListener {

    fun onMenuStateChanged(state: MenuState)

}
