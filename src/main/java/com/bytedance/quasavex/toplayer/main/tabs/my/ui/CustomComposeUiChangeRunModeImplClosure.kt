/*
 * Opens a TestModeDialog on the given activity when invoked, with fixed size values and touches
 * outside the dialog not dismissing it.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import androidx.fragment.app.FragmentActivity
import com.quasavex.assistant.ui.widget.BaseDialog
import com.quasavex.assistantphone.ui.dialog.TestModeDialog

object CustomComposeUiChangeRunModeImplClosure : (FragmentActivity) -> Unit {
    override fun invoke(it: FragmentActivity) {
        val dialogBox: BaseDialog = TestModeDialog()
        dialogBox.setCanceledOnTouchOutside(false)
        dialogBox.setSize(280, 0)
        dialogBox.show(it)
    }
}
