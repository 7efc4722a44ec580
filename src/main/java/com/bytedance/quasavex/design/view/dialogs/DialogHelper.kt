/*
 * Thin helpers for showing dialogs from a FragmentActivity. Each show method builds a list of
 * DialogButtonData from the given texts and themes, then passes it with the activity's
 * supportFragmentManager to a BaseDialog factory. Button presses come back as (index, data) pairs.
 * The confirm and custom dialogs ignore the index and route each press to onConfirm or onCancel by
 * matching the button text. applyWindowAnim and ensureTitleAlign do not depend on the show methods
 * and act only on the window or subtitle view passed in.
 */
package com.bytedance.quasavex.design.view.dialogs

import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog
import com.bytedance.picovr.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import com.quasavex.assistantphone.R
import java.util.Locale

/**
 * 此 Helper 适用于 Activity 中快速创建多种样式的 Dialog
 */
object DialogHelper {
    /**
     * 常见 Dialog 统一窗口动画入场;
     */
    fun applyWindowAnim(window: Window?) {
        // A null window is skipped by the safe call, so nothing happens.
        window?.setWindowAnimations(R.style.PICO_Animation_Dialog_Default)
    }

    /**
     * 副标题多于一行时居左对齐（global 包仅在中文环境下），否则居中
     */
    fun ensureTitleAlign(tvDialogSubtitle: TextView) {
        // The check runs in a posted runnable so that it happens after layout. Before layout the
        // TextView reports no lines, and every subtitle would be centred.
        tvDialogSubtitle.post {
            val isGlobal = tvDialogSubtitle.context.packageName == "com.quasavex.assistantphone.global"
            val isChinese = Locale.getDefault().language.startsWith("zh")
            val isMultiLine = tvDialogSubtitle.lineCount > 1
            tvDialogSubtitle.gravity =
                if ((isGlobal && isChinese && isMultiLine) || (!isGlobal && isMultiLine)) {
                    Gravity.START
                } else {
                    Gravity.CENTER
                }
        }
    }

    // region 适用于 BottomSheet Dialog
    fun showBottomSheet(
        act: FragmentActivity, title: String = "", subtitle: String = "",
        buttons: List<DialogButtonData>,
        onDismiss: () -> Unit = {},
        onButtonClick: (Int, DialogButtonData) -> Unit
    ) {
        // The argument order differs from this method's own: BaseDialog takes onButtonClick before
        // onDismiss.
        BaseDialog.showBottomSheet(act.supportFragmentManager, title, subtitle, buttons, onButtonClick, onDismiss)
    }

    fun showCustomDialog(
        act: FragmentActivity, title: String = "", subtitle: String = "", customView: View,
        negativeBtnText: String = act.getString(R.string.dialog_cancel),
        negativeBtnTheme: DialogTheme = DialogTheme.Light,
        positiveBtnText: String = act.getString(R.string.dialog_ok),
        positiveBtnTheme: DialogTheme = DialogTheme.Primary,
        onShow: () -> Unit = {},
        onDismiss: () -> Unit = {},
        onCancel: () -> Unit = {},
        onConfirm: () -> Unit = {}
    ) {
        val buttons = arrayListOf<DialogButtonData>()
        // A blank text drops that button, so passing "" for negativeBtnText yields a single
        // positive button.
        if (negativeBtnText.isNotBlank()) {
            buttons.add(DialogButtonData(negativeBtnText, negativeBtnTheme))
        }
        if (positiveBtnText.isNotBlank()) {
            buttons.add(DialogButtonData(positiveBtnText, positiveBtnTheme))
        }
        // The index is ignored and clicks are matched by text. If both texts are equal, every
        // press runs onConfirm because the positive branch is checked first. A text matching
        // neither branch runs nothing.
        BaseDialog.showCustomDialog(act.supportFragmentManager, title, subtitle, customView, buttons, 0, { _, data ->
            when (data.text) {
                positiveBtnText -> onConfirm.invoke()
                negativeBtnText -> onCancel.invoke()
            }
        }, onShow, onDismiss)
    }

    fun showSimpleConfirmDialog(
        act: FragmentActivity, title: String = "", subtitle: String = "",
        negativeBtnText: String = act.getString(R.string.dialog_cancel),
        negativeBtnTheme: DialogTheme = DialogTheme.Light,
        positiveBtnText: String = act.getString(R.string.dialog_ok),
        positiveBtnTheme: DialogTheme = DialogTheme.Primary,
        onDismiss: () -> Unit = {},
        onCancel: () -> Unit = {},
        onConfirm: () -> Unit = {}
    ) {
        val buttons = arrayListOf<DialogButtonData>()
        if (negativeBtnText.isNotBlank()) {
            buttons.add(DialogButtonData(negativeBtnText, negativeBtnTheme))
        }
        if (positiveBtnText.isNotBlank()) {
            buttons.add(DialogButtonData(positiveBtnText, positiveBtnTheme))
        }
        // This uses the same text-based dispatch as showCustomDialog, but without a custom view or
        // an onShow callback.
        BaseDialog.showDialog(act.supportFragmentManager, title, subtitle, buttons, 0, { _, data ->
            when (data.text) {
                positiveBtnText -> onConfirm.invoke()
                negativeBtnText -> onCancel.invoke()
            }
        }, onDismiss)
    }

    fun showSimpleVerticalConfirmDialog(
        act: FragmentActivity, title: String = "", subtitle: String = "",
        negativeBtnText: String = act.getString(R.string.dialog_cancel),
        negativeBtnTheme: DialogTheme = DialogTheme.Light,
        positiveBtnText: String = act.getString(R.string.dialog_ok),
        positiveBtnTheme: DialogTheme = DialogTheme.Primary,
        onDismiss: () -> Unit = {},
        onCancel: () -> Unit = {},
        onConfirm: () -> Unit = {}
    ) {
        // Positive is added before negative here, the reverse of the other two confirm builders,
        // and 1 is passed where they pass 0.
        val buttons = arrayListOf<DialogButtonData>()
        if (positiveBtnText.isNotBlank()) {
            buttons.add(DialogButtonData(positiveBtnText, positiveBtnTheme))
        }
        if (negativeBtnText.isNotBlank()) {
            buttons.add(DialogButtonData(negativeBtnText, negativeBtnTheme))
        }
        BaseDialog.showDialog(act.supportFragmentManager, title, subtitle, buttons,
            1,
            { _, data ->
                when (data.text) {
                    positiveBtnText -> onConfirm.invoke()
                    negativeBtnText -> onCancel.invoke()
                }
            }, onDismiss)
    }
}
