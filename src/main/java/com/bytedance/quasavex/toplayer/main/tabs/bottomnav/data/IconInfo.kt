/*
 * Holds a pair of drawable resource IDs for checked and unchecked states.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav.data

import androidx.annotation.DrawableRes

data class IconInfo(
    @DrawableRes
    val onCheckDrawable: Int,
    @DrawableRes
    val onUncheckDrawable: Int,
)
