package com.quasavex.assistantphone.ui.dialog

import android.view.View
import android.widget.FrameLayout
import com.bytedance.picovr.design.view.dialogs.base.BaseDialogFragment
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.databinding.DialogFragmentEmptyShellForLegacyBinding

/**
 * An empty dialog fragment whose subclasses draw their sheet through DialogHelper once the shell's
 * view is bound.
 */
abstract class LegacyBottomSheetShell :
    BaseDialogFragment<DialogFragmentEmptyShellForLegacyBinding>(R.layout.dialog_fragment_empty_shell_for_legacy) {

    override fun createViewBinding(rootView: View): DialogFragmentEmptyShellForLegacyBinding {
        return DialogFragmentEmptyShellForLegacyBinding(rootView as FrameLayout)
    }
}
