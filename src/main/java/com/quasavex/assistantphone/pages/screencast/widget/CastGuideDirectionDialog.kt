/*
 * Shows a cast direction guide dialog from the dialog_cast_guide_direction layout.
 * createViewBinding looks up each required child view by id and builds the binding, failing with
 * the first missing id. onViewBindingCreated then rounds the guideContainer outline and attaches a
 * click listener to titleText that is given this dialog.
 */
package com.quasavex.assistantphone.pages.screencast.widget

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.cast.guide.CastGuideClickListener
import com.bytedance.quasavex.design.ext.getDp
import com.bytedance.picovr.design.view.dialogs.base.BaseDialogFragment
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.databinding.DialogCastGuideDirectionBinding

class CastGuideDirectionDialog : BaseDialogFragment<ViewBinding>(R.layout.dialog_cast_guide_direction) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Defaults to an empty lambda, so invoking it before a caller assigns one does nothing.
     */
    var onConfirm: () -> Unit = { }

    override fun createViewBinding(view: View): ViewBinding {
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        // missingId is advanced just before each lookup, so it always holds the id being searched.
        // If, say, the arrow lookup returns null, the exception names iv_direction_guide_arrow and
        // no later lookup runs.
        var missingId = R.id.dialogContainer
        val dialogContainer = view.findViewById<LinearLayout>(R.id.dialogContainer)
        if (dialogContainer != null) {
            missingId = R.id.iv_direction_guide_arrow
            val arrow = view.findViewById<ImageView>(R.id.iv_direction_guide_arrow)
            if (arrow != null) {
                missingId = R.id.iv_direction_guide_content
                val content = view.findViewById<ImageView>(R.id.iv_direction_guide_content)
                if (content != null) {
                    missingId = R.id.iv_direction_guide_hand
                    val hand = view.findViewById<ImageView>(R.id.iv_direction_guide_hand)
                    if (hand != null) {
                        missingId = R.id.iv_direction_guide_indicator
                        val indicator = view.findViewById<ImageView>(R.id.iv_direction_guide_indicator)
                        if (indicator != null) {
                            missingId = R.id.tv_confirm
                            val confirm = view.findViewById<TextView>(R.id.tv_confirm)
                            if (confirm != null) {
                                missingId = R.id.tv_direction_guide_dialog_msg
                                val message = view.findViewById<TextView>(R.id.tv_direction_guide_dialog_msg)
                                if (message != null) {
                                    // Reached only when all seven lookups succeed. The root is
                                    // passed twice, followed by the container, the four guide
                                    // images, the confirm text and the message text.
                                    return DialogCastGuideDirectionBinding(
                                        root,
                                        root,
                                        dialogContainer,
                                        arrow,
                                        content,
                                        hand,
                                        indicator,
                                        confirm,
                                        message
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. getResourceName turns the numeric id into its
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewBindingCreated(binding: ViewBinding) {
        // This cast holds because createViewBinding either returns a
        // DialogCastGuideDirectionBinding or throws.
        binding as DialogCastGuideDirectionBinding

        // The value 12 is converted with getDp before it becomes the outline's corner radius.
        binding.guideContainer.outlineProvider = RoundViewOutlineProvider(12.getDp())
        binding.titleText.setOnClickListener(CastGuideClickListener(this))
    }

}
