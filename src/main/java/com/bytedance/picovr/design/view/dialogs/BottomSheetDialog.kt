/*
 * Bottom sheet dialog that shows an optional title and subtitle above a vertical column of
 * buttons, with its own window animation. Once the binding exists, it sets the header's
 * visibility, spacing and alignment according to which texts are present. When window insets
 * change, it pads the button area so that it sits above the navigation bar.
 */
package com.bytedance.picovr.design.view.dialogs

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import com.bytedance.quasavex.design.databinding.DialogFragmentDesignBottomSheetDialogBinding
import com.bytedance.quasavex.design.ext.getDp
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.quasavex.assistantphone.R

class BottomSheetDialog: BaseDialog<DialogFragmentDesignBottomSheetDialogBinding>(R.layout.dialog_fragment_design_bottom_sheet_dialog) {


    override val windowAnimRes: Int
        get() = R.style.PICO_Animation_BottomSheetDialog

    override fun onInsetsUpdate(insets: WindowInsetsCompat) {
        super.onInsetsUpdate(insets)
        val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        onViewBinding {
            kotlin.run {
                // Only a positive navigation bar inset replaces the bottom padding; with a zero
                // inset, the previous padding stays.
                if (navInsets.bottom > 0) {
                    it.dialogBottomPart.setPadding(it.dialogBottomPart.paddingLeft, it.dialogBottomPart.paddingTop, it.dialogBottomPart.paddingRight, navInsets.bottom)
                }
            }
        }
    }

    override fun createViewBinding(view: View): DialogFragmentDesignBottomSheetDialogBinding {
        return DialogFragmentDesignBottomSheetDialogBinding.bind(view)
    }

    override fun onViewBindingCreated(viewBinding: DialogFragmentDesignBottomSheetDialogBinding) {
        viewBinding.apply {
            // The scrolling header is hidden entirely when both texts are blank.
            dialogTopPartScroller.visibility = if (title.isNotBlank() || subtitle.isNotBlank()) View.VISIBLE else View.GONE
            // With both texts present, minimum heights are cleared and the subtitle gets an 8dp
            // top gap and start alignment, so the two lines stack tightly.
            if (title.isNotBlank() && subtitle.isNotBlank()) {
                (tvDialogSubtitle.layoutParams as ViewGroup.MarginLayoutParams).let { params ->
                    params.topMargin = 8.getDp()
                    tvDialogSubtitle.layoutParams = params
                }
                dialogTopPart.minimumHeight = 0
                tvDialogTitle.minimumHeight = 0
                tvDialogSubtitle.minimumHeight = 0
                tvDialogSubtitle.gravity = Gravity.START
            } else if (title.isNotBlank()) {
                // A lone title gets a 53dp minimum height.
                tvDialogTitle.minimumHeight = 53.getDp()
            } else if (subtitle.isNotBlank()) {
                // A lone subtitle gets the same 53dp minimum height and is centered instead.
                tvDialogSubtitle.minimumHeight = 53.getDp()
                tvDialogSubtitle.gravity = Gravity.CENTER
            }
            tvDialogTitle.visibility = if (title.isBlank()) View.GONE else View.VISIBLE
            tvDialogSubtitle.visibility = if (subtitle.isBlank()) View.GONE else View.VISIBLE
            tvDialogTitle.text = title
            tvDialogSubtitle.text = subtitle
            dialogBottomPart.orientation = LinearLayout.VERTICAL
            // Buttons always stack vertically here, unlike in CustomViewDialog.
            buildButtons(dialogBottomPart)

            DialogHelper.ensureTitleAlign(tvDialogSubtitle)
        }
    }
}
