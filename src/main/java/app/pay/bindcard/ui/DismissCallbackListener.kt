/*
 * On click, dismisses the referenced dialog if it is showing and then notifies the dismiss
 * callback. The ref lets the dialog be assigned after this listener is built.
 */
package app.pay.bindcard.ui

import android.view.View
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import kotlin.jvm.internal.Ref

/**
 * 只要选中既回调
 */
class DismissCallbackListener(
    private val dialogRef: Ref.ObjectRef<GaltaNorCommonDialog?>,
    private val callback: BindCardDialogHelper.DialogDismissListener?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogRef.element?.takeIf { it.isShowing }?.dismiss()
        // This runs even when the dialog is null or already hidden.
        callback?.onDismiss()
    }
}
