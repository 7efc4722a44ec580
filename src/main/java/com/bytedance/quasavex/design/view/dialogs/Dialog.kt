/*
 * Shows a common dialog with an optional title and subtitle above a bottom button area. When the
 * binding is ready, onViewBindingCreated sets spacing, visibility, text and button layout from
 * title, subtitle and buttonDirection, then sets the frame width. Rotation later re-applies only
 * the width step, through onConfigurationChanged.
 */
package com.bytedance.quasavex.design.view.dialogs

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.bytedance.quasavex.design.databinding.DialogFragmentDesignCommonDialogBinding
import com.bytedance.quasavex.design.ext.dp
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog
import com.quasavex.assistantphone.R

class Dialog : BaseDialog<DialogFragmentDesignCommonDialogBinding>(R.layout.dialog_fragment_design_common_dialog) {

    override val windowAnimRes: Int = R.style.PICO_Animation_Dialog_Default

    /**
     * Landscape fixes the frame at 320 dp wide; any other orientation lets it fill its parent.
     */
    private fun adjustMaxWidthByOrientation(binding: DialogFragmentDesignCommonDialogBinding) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.llDialogFrame.updateLayoutParams {
                width = 320.dp
            }
        } else {
            binding.llDialogFrame.updateLayoutParams {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the width depends on orientation, so this is the only step re-run after a
        // configuration change.
        onViewBinding {
            adjustMaxWidthByOrientation(it)
        }
    }

    override fun createViewBinding(view: View): DialogFragmentDesignCommonDialogBinding {
        return DialogFragmentDesignCommonDialogBinding.bind(view)
    }

    override fun onViewBindingCreated(viewBinding: DialogFragmentDesignCommonDialogBinding) {
        // If only one text is present, it gets a 53 dp minimum height, and a lone subtitle is also
        // centered. If both are blank, neither branch changes anything.
        if (title.isBlank() || subtitle.isBlank()) {
            if (!title.isBlank()) {
                viewBinding.tvDialogTitle.minimumHeight = 53.dp
            } else if (!subtitle.isBlank()) {
                viewBinding.tvDialogSubtitle.minimumHeight = 53.dp
                viewBinding.tvDialogSubtitle.gravity = Gravity.CENTER
            }
        } else {
            // With both texts present, minimum heights are cleared, an 8 dp gap separates the two
            // texts, and the subtitle aligns to the start.
            viewBinding.tvDialogSubtitle.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = 8.dp }
            viewBinding.dialogTopPart.minimumHeight = 0
            viewBinding.tvDialogTitle.minimumHeight = 0
            viewBinding.tvDialogSubtitle.minimumHeight = 0
            viewBinding.tvDialogSubtitle.gravity = Gravity.START
        }
        // Whitespace-only text counts as blank, so it hides the view rather than showing an empty
        // line.
        viewBinding.tvDialogTitle.isVisible = !title.isBlank()
        viewBinding.tvDialogSubtitle.isVisible = !subtitle.isBlank()

        viewBinding.tvDialogTitle.text = title
        viewBinding.tvDialogSubtitle.text = subtitle

        // button direction 1 lays the buttons out vertically
        viewBinding.dialogBottomPart.orientation =
            if (buttonDirection == 1) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL

        buildButtons(viewBinding.dialogBottomPart)

        DialogHelper.ensureTitleAlign(viewBinding.tvDialogSubtitle)
        DialogHelper.ensureTitleAlign(viewBinding.tvDialogTitle)

        adjustMaxWidthByOrientation(viewBinding)
    }

}
