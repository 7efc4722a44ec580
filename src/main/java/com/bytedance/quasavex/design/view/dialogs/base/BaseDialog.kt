/*
 * Base for dialog fragments that keep their title, subtitle, button direction and button list in
 * the fragment arguments Bundle, and read them back through getters. Each companion show function
 * passes its input to `showDialogInternal`. That function fills the Bundle, attaches an optional
 * custom view, wraps the caller's dismiss and click callbacks, and shows the fragment under a tag
 * built from the caller's name. `buildButtons` and `buildCustomView` fill the LinearLayouts they
 * are given. A button click reports its index and then dismisses the dialog, and this suppresses
 * the caller's onDismiss, so the caller is told about only one of the two.
 */
package com.bytedance.quasavex.design.view.dialogs.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.annotation.AnimRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.ext.getDp
import com.bytedance.picovr.design.view.buttons.Size
import com.bytedance.picovr.design.view.dialogs.base.BaseDialogFragment
import com.bytedance.picovr.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.design.view.dialogs.BottomSheetDialog
import com.bytedance.picovr.design.view.dialogs.CustomViewDialog
import com.bytedance.quasavex.design.view.dialogs.Dialog
import com.bytedance.quasavex.design.view.dialogs.button
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import com.bytedance.quasavex.design.view.dialogs.spacier
import com.quasavex.assistantphone.R

abstract class BaseDialog<T : ViewBinding> constructor(@LayoutRes layoutRes: Int) : BaseDialogFragment<T>(layoutRes) {

    companion object {
        private const val ARG_TITLE = "dialog_title"
        private const val ARG_SUBTITLE = "dialog_subtitle"
        private const val ARG_BUTTON_DIRECTION = "dialog_button_direction"
        private const val ARG_CUSTOM_RESOURCE_ID = "dialog_custom_resource_id"
        private const val ARG_BUTTONS = "dialog_buttons"

        /**
         * These values equal LinearLayout's orientation constants, so `buildButtons` can compare
         * them directly with the container's orientation.
         */
        const val BUTTON_DIRECTION_HORIZONTAL = LinearLayout.HORIZONTAL
        const val BUTTON_DIRECTION_VERTICAL = LinearLayout.VERTICAL

        fun showBottomSheet(
            fm: FragmentManager,
            title: String,
            subtitle: String,
            buttons: List<DialogButtonData>?,
            onButtonClick: (Int, DialogButtonData) -> Unit,
            onDismiss: () -> Unit = {}
        ) {
            // Bottom sheets always lay out their buttons horizontally and get neither a custom
            // view nor an onShow callback.
            showDialogInternal(
                title,
                subtitle,
                buttonDirection = BUTTON_DIRECTION_HORIZONTAL,
                buttons = buttons,
                dialog = BottomSheetDialog(),
                onDismiss = onDismiss,
                onButtonClick = onButtonClick,
                fm = fm

            )
        }

        fun showCustomDialog(
            fm: FragmentManager,
            title: String,
            subtitle: String,
            customView: View,
            buttons: List<DialogButtonData>?,
            buttonDirection: Int,
            onButtonClick: (Int, DialogButtonData) -> Unit,
            onShow: () -> Unit = {},
            onDismiss: () -> Unit = {}
        ) {
            showDialogInternal(
                title,
                subtitle,
                customView,
                buttonDirection,
                buttons,
                CustomViewDialog(),
                onShow,
                onDismiss,
                onButtonClick,
                fm
            )
        }

        fun showDialog(
            fm: FragmentManager,
            title: String,
            subtitle: String,
            buttons: List<DialogButtonData>?,
            buttonDirection: Int,
            onButtonClick: (Int, DialogButtonData) -> Unit,
            onDismiss: () -> Unit = {}
        ) {
            // This path passes no custom view and no onShow callback.
            showDialogInternal(
                title,
                subtitle,
                buttonDirection = buttonDirection,
                buttons = buttons,
                dialog = Dialog(),
                onDismiss = onDismiss,
                onButtonClick = onButtonClick,
                fm = fm
            )
        }

        private fun showDialogInternal(
            title: String,
            subtitle: String,
            customView: View? = null,
            buttonDirection: Int,
            buttons: List<DialogButtonData>?,
            dialog: BaseDialog<*>,
            onShow: () -> Unit = {},
            onDismiss: () -> Unit,
            onButtonClick: (idx: Int, DialogButtonData) -> Unit,
            fm: FragmentManager
        ) {
            // caller method name plus a title prefix, used for logging and as the fragment tag
            val callerInfo = Thread.currentThread().stackTrace.run {
                // Reads stack frame 3 and falls back to "Unknown" when the trace is shorter.
                // `title.take(6)` keeps at most six characters; for example, the title "Delete
                // account" gives the suffix "-Delete".
                if (this.size >= 4) {
                    this[3].methodName
                } else {
                    "Unknown"
                }
            } + "-" + title.take(6);

            Logger.i("Dialogs", "show dialog for $callerInfo")

            val bundle = Bundle()
            bundle.putString(ARG_TITLE, title)
            bundle.putString(ARG_SUBTITLE, subtitle)
            bundle.putInt(ARG_BUTTON_DIRECTION, buttonDirection)
            // The list is copied into an ArrayList because the Bundle stores parcelable lists as
            // ArrayList. A null list stays null, so `getButtons` falls back to its default.
            bundle.putParcelableArrayList(ARG_BUTTONS, buttons?.let { ArrayList(it) })

            // Both wrapped callbacks below capture this flag, which is set once a button click has
            // been reported.
            var isClickButton = false

            if (customView != null) {
                // `customView` is a plain field rather than a Bundle entry; when it is left unset,
                // `buildCustomView` adds nothing.
                dialog.customView = customView
            }

            dialog.arguments = bundle
            dialog.onDismiss = {
                if (!isClickButton) onDismiss()
            }
            // The flag is set only after the caller's handler returns, so an exception in that
            // handler leaves the flag false.
            dialog.onButtonClick = { idx: Int, button: DialogButtonData ->
                onButtonClick(idx, button)
                isClickButton = true
            }

            // Errors from `show`, such as committing after the state has been saved, are logged
            // and swallowed, and `onShow` is skipped in that case.
            try {
                dialog.show(fm, callerInfo)
                onShow()
            } catch (e: Throwable) {
                Logger.e("Dialogs", "got error during show $e", e)
            }

        }
    }

    /**
     * A value of 0 keeps the default window animation, as `onStart` checks.
     */
    @get:AnimRes
    abstract val windowAnimRes: Int

    public var onButtonClick: (idx: Int, DialogButtonData) -> Unit = { _, _ -> }

    /**
     * The animation is applied in `onStart`, after the dialog's window has been created.
     */
    override fun onStart() {
        super.onStart()
        val animRes = windowAnimRes
        if (animRes != 0) {
            this.dialog?.window?.setWindowAnimations(animRes)
        }
    }

    val buttonDirection: Int get() {
        // When arguments exist but the key is missing, `getInt` returns 0, which equals HORIZONTAL
        // anyway; the elvis operator covers null arguments.
        return arguments?.getInt(ARG_BUTTON_DIRECTION) ?: BUTTON_DIRECTION_HORIZONTAL
    }

    val title: String get() {
        return arguments?.getString(ARG_TITLE) ?: ""
    }

    val subtitle: String get() {
        return arguments?.getString(ARG_SUBTITLE) ?: ""
    }

    fun getButtons(): List<DialogButtonData> {
        // When the arguments hold no button list, a single Primary-themed default button is shown.
        return arguments?.getParcelableArrayList<DialogButtonData>(ARG_BUTTONS) ?: listOf(
            DialogButtonData("知道了", DialogTheme.Primary)
        )
    }

    private fun themeStringToStyleRes(data: DialogButtonData): Int {
        // This `when` is exhaustive with no else branch, so adding a DialogTheme value breaks
        // compilation until a style is mapped for it.
        return when (data.theme) {
            DialogTheme.Primary -> R.style.PICO_RectangleButton_Primary
            DialogTheme.PrimaryLight -> R.style.PICO_RectangleButton_PrimaryLight
            DialogTheme.Red -> R.style.PICO_RectangleButton_Red
            DialogTheme.RedLight -> R.style.PICO_RectangleButton_RedLight
            DialogTheme.Light -> R.style.PICO_RectangleButton_Light
        }
    }

    fun buildButtons(buttonPart: LinearLayout) {
        getButtons().forEachIndexed { idx, data ->
            val text: String = data.text
            val theme: Int = themeStringToStyleRes(data)
            val size: Size = data.size
            var params: LinearLayout.LayoutParams? = null

            // In a horizontal row, every button gets weight 1 and so receives an equal share of
            // the leftover width. In a vertical row, params stay null and the button falls back to
            // wrap-content.
            if (buttonPart.orientation == LinearLayout.HORIZONTAL) {
                params = LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT
                ).also {
                    it.weight = 1f
                }
            }

            buttonPart.button(text, params = params, themeRes = theme, size = size) {
                // The click is reported before the dismissal, so the wrapper in
                // `showDialogInternal` has already set its flag when onDismiss fires.
                onButtonClick(idx, data)
                dismissAllowingStateLoss()
            }

            // Adds an 8dp spacer between buttons but not after the last one; three buttons get two
            // spacers. `getButtons` rereads the arguments on every iteration.
            if (idx != getButtons().lastIndex)
                buttonPart.spacier(8.getDp())
        }
    }

    private var customView: View? = null

    fun buildCustomView(dialogTopPart: LinearLayout) {
        // If the view already has a parent, `addView` throws.
        customView?.let { dialogTopPart.addView(it) }
    }
}
