/*
 * Menu states, including the in-between OPENING and CLOSING phases.
 */
package com.bytedance.ies.stark.framework

enum class MenuState {
    OPEN,
    OPENING,
    CLOSE,
    CLOSING,
}
