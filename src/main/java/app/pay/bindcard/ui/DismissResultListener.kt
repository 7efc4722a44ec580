/*
 * On click, dismisses the referenced dialog if it is showing and then reports a button selection
 * with BindCardErrorCode.DEFAULT, an empty string and -1. The ref lets the dialog be created after
 * this listener.
 */
package app.pay.bindcard.ui

import android.app.Activity
import android.view.View
import pay.cardtype.BindCardErrorCode
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import kotlin.jvm.internal.Ref

/**
 * 点击时关闭弹窗，并以默认结果回调
 */
class DismissResultListener(
    private val dialogRef: Ref.ObjectRef<GaltaNorCommonDialog?>,
    private val callback: BindCardDialogHelper.ButtonSelectListener?,
    activity: Activity?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialogRef.element?.takeIf { it.isShowing }?.dismiss()
        callback?.onButtonSelected(BindCardErrorCode.DEFAULT, "", -1)
    }
}
