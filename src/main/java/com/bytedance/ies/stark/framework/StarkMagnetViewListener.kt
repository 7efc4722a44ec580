/*
 * Callbacks that receive the floating view that was clicked or long-clicked.
 */
package com.bytedance.ies.stark.framework

import com.bytedance.ies.stark.framework.ui.StarkFloatingView

interface StarkMagnetViewListener {
    fun onClick(magnetView: StarkFloatingView)

    fun onLongClick(magnetView: StarkFloatingView)
}
