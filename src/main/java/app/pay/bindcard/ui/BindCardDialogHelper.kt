/*
 * Builds and shows two bind-card dialogs. showStandardDialog turns a ButtonInfo into a dialog
 * whose left, right and single buttons run their actions through DialogButtonListeners, then close
 * the dialog and tell a DialogDismissListener. showBindCardDialog shows a title and description
 * with two buttons and reports the choice through ButtonSelectListener. In both, the dialog
 * variable is declared before the listeners and assigned only after building, so listeners read it
 * when clicked.
 */
package app.pay.bindcard.ui

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.anim.ClickDebouncer
import app.cashier.style.DialogButtonListeners
import app.util.CJPayViewUtils
import pay.cardtype.BindCardErrorCode
import app.counter.bean.ButtonInfo
import app.router.Router
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.quasavex.assistantphone.R

object BindCardDialogHelper {

    fun showStandardDialog(
        dialogFragment: DialogFragment,
        hostInfo: HostInfo,
        buttonInfo: ButtonInfo?,
        dismissListener: DialogDismissListener?
    ) {
        if (buttonInfo == null) return

        // Declared before the listeners so the click closure can read the built dialog; it is
        // still null while the builder is configured.
        var standardDialog: GaltaNorCommonDialog? = null
        val clickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The type check also covers null, so a click before build or after dismissal
                // skips the dismiss but still notifies dismissListener.
                if (standardDialog is GaltaNorCommonDialog && (standardDialog as GaltaNorCommonDialog).isShowing)
                    (standardDialog as GaltaNorCommonDialog).dismiss()
                dismissListener?.onDismiss()
            }
        }

        val builder = CJPayViewUtils.createDialogBuilder(dialogFragment.activity)
        // Each button's action comes from its own field of buttonInfo: left_button_action,
        // right_button_action, and action for the single button.
        builder.leftListener = DialogButtonListeners.createFragmentClickListener(
            buttonInfo.left_button_action, standardDialog, dialogFragment,
            hostInfo.merchantId, hostInfo.appId, clickListener)
        builder.rightListener = DialogButtonListeners.createFragmentClickListener(
            buttonInfo.right_button_action, standardDialog, dialogFragment,
            hostInfo.merchantId, hostInfo.appId, clickListener)
        builder.singleListener = DialogButtonListeners.createFragmentClickListener(
            buttonInfo.action, standardDialog, dialogFragment,
            hostInfo.merchantId, hostInfo.appId, clickListener)

        val blueColor = dialogFragment.resources.getColor(R.color.cj_pay_color_new_blue)
        builder.leftColor = blueColor
        builder.rightColor = blueColor
        builder.singleColor = blueColor
        builder.setButtonInfo(buttonInfo)

        standardDialog = CJPayViewUtils.buildDialog(builder)
        standardDialog?.show()
    }

    /**
     * The left button only dismisses and reports; the right button opens the card-bin page and
     * closes the activity.
     */
    fun showBindCardDialog(
        activity: Activity,
        buttonInfo: ButtonInfo?,
        selectListener: ButtonSelectListener?
    ) {
        // A null buttonInfo or an empty main_title shows nothing.
        if (buttonInfo == null || buttonInfo.main_title.isNotEmpty() == false) return

        val mainTitle = buttonInfo.main_title
        val dialogContent = buttonInfo.page_desc
        // Without an application context both button labels are empty strings, and those empty
        // names are also what selectListener receives.
        val leftBtnName = if (HostInfo.applicationContext != null) activity.getString(R.string.cj_pay_i_know) else ""
        val rightBtnName = if (HostInfo.applicationContext != null) activity.getString(R.string.cj_pay_bind_another_card) else ""

        var bindCardDialog: Dialog? = null

        val leftClickListener = object : ClickDebouncer() {
            override fun doClick(v: View) {
                if (bindCardDialog is GaltaNorCommonDialog && (bindCardDialog as GaltaNorCommonDialog).isShowing)
                    (bindCardDialog as GaltaNorCommonDialog).dismiss()
                // The left button reports FIRST with its label and left_button_action.
                selectListener?.onButtonSelected(BindCardErrorCode.FIRST, leftBtnName, buttonInfo.left_button_action)
            }
        }

        val rightClickListener = object : ClickDebouncer() {
            override fun doClick(view: View) {
                // Passes the bind-card info from the context depend, which is an empty string when
                // no depend is registered.
                val paramsBuilder = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                val renlatixDepend = RenlatixContext.getRenlatixDepend()
                paramsBuilder.extras.putString("param_bind_card_info", renlatixDepend.getBindCardInfo())
                paramsBuilder.setTransition(1)
                val independentDepend = RenlatixContext.getRenlatixDepend()
                // The independent flag is only added when true, so otherwise the extra is absent
                // rather than false.
                if (independentDepend.isIndependentBindCard()) {
                    paramsBuilder.extras.putBoolean("param_is_independent_bind_card", true)
                }
                paramsBuilder.start(activity)
                // The host activity finishes right after the new page starts, before the dialog is
                // dismissed and the listener is told SECOND.
                activity.finish()
                if (bindCardDialog is GaltaNorCommonDialog && (bindCardDialog as GaltaNorCommonDialog).isShowing)
                    (bindCardDialog as GaltaNorCommonDialog).dismiss()
                selectListener?.onButtonSelected(BindCardErrorCode.SECOND, rightBtnName, buttonInfo.right_button_action)
            }
        }

        val builder = GaltaNorCommonDialog.Builder(activity)
        // These defaults clear every button's text and listener; the title, content and two button
        // fields are overwritten below, leaving the single button empty and without a listener.
        builder.dialog.cancelText = ""
        builder.dialog.cancelTextColor = ContextCompat.getColor(activity, R.color.cj_pay_color_gray_161823_opacity_75)
        builder.dialog.cancelBold = false
        builder.dialog.cancelClickListener = null
        builder.dialog.confirmText = ""
        builder.dialog.confirmTextColor = ContextCompat.getColor(activity, R.color.cj_pay_color_black_161823)
        builder.dialog.confirmBold = true
        builder.dialog.confirmClickListener = null
        builder.dialog.singleText = ""
        builder.dialog.singleTextColor = ContextCompat.getColor(activity, R.color.cj_pay_color_black_161823)
        builder.dialog.singleBold = true
        builder.dialog.singleClickListener = null

        // An English host language picks the English layout; any other value uses the default one.
        val layoutId = if ("en" == HostInfo.language) R.layout.cj_pay_view_dy_standard_en_dialog_layout
        else R.layout.cj_pay_view_dy_standard_dialog_layout
        builder.dialog.rootView = LayoutInflater.from(activity).inflate(layoutId, null)
        builder.dialog.maxWidth = 280
        builder.dialog.titleText = ""
        builder.dialog.titleColor = ContextCompat.getColor(activity, R.color.cj_pay_color_black_161823)
        builder.dialog.contentText = ""
        builder.dialog.contentColor = ContextCompat.getColor(activity, R.color.cj_pay_color_gray_161823_opacity_75)
        // Cancelable, but not by touching outside.
        builder.dialog.cancelable = true
        builder.dialog.canceledOnTouchOutside = false
        builder.dialog.titleText = mainTitle
        builder.dialog.contentText = dialogContent
        builder.dialog.cancelText = leftBtnName
        builder.dialog.cancelClickListener = leftClickListener
        builder.dialog.confirmText = rightBtnName
        builder.dialog.confirmClickListener = rightClickListener

        bindCardDialog = builder.build()
        bindCardDialog?.show()
    }

    interface DialogDismissListener {
        fun onDismiss()
    }

    /**
     * code is FIRST for the left button and SECOND for the right; index carries that button's
     * action value from ButtonInfo.
     */
    interface ButtonSelectListener {
        fun onButtonSelected(code: BindCardErrorCode, btnName: String, index: Int)
    }
}
