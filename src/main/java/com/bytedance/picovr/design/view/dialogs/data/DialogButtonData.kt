/*
 * Parcelable description of a dialog button: its label, color theme and size, which defaults to
 * Large.
 */
package com.bytedance.picovr.design.view.dialogs.data

import android.os.Parcelable
import com.bytedance.picovr.design.view.buttons.Size
import com.bytedance.picovr.design.view.dialogs.base.DialogTheme
import kotlinx.parcelize.Parcelize

@Parcelize
data class DialogButtonData(
    val text: String,
    val theme: DialogTheme,
    val size: Size = Size.Large,
) : Parcelable
