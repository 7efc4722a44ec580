/*
 * Centered dialog that places a caller-supplied custom view in the top part and its buttons below
 * it, using the default dialog animation.
 */
package com.bytedance.picovr.design.view.dialogs

import android.view.View
import android.widget.LinearLayout
import com.bytedance.quasavex.design.databinding.DialogFragmentDesignCustomDialogBinding
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog
import com.quasavex.assistantphone.R

class CustomViewDialog: BaseDialog<DialogFragmentDesignCustomDialogBinding>(R.layout.dialog_fragment_design_custom_dialog) {
    override val windowAnimRes: Int
        get() = R.style.PICO_Animation_Dialog_Default

    override fun createViewBinding(view: View): DialogFragmentDesignCustomDialogBinding {
        return DialogFragmentDesignCustomDialogBinding.bind(view)
    }

    override fun onViewBindingCreated(viewBinding: DialogFragmentDesignCustomDialogBinding) {
        viewBinding.apply {
            buildCustomView(dialogTopPart)
            // A buttonDirection of 1 stacks the buttons vertically; any other value lays them out
            // in a row.
            dialogBottomPart.orientation = if (buttonDirection != 1) {
                LinearLayout.HORIZONTAL
            } else {
                LinearLayout.VERTICAL
            }
            buildButtons(dialogBottomPart)
        }
    }

}
