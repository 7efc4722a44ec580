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
        // A null buttonInfo shows no dialog, and the dismiss listener is never called.
        if (buttonInfo == null) return

        var standardDialog: GaltaNorCommonDialog? = null
        val clickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each button listener below gets standardDialog while it is still null; only this
                // closure reads it after show, which is why the closure checks and dismisses it
                // itself.
                if (standardDialog is GaltaNorCommonDialog && (standardDialog as GaltaNorCommonDialog).isShowing)
                    (standardDialog as GaltaNorCommonDialog).dismiss()
                dismissListener?.onDismiss()
            }
        }

        val builder = CJPayViewUtils.createDialogBuilder(dialogFragment.activity)
        builder.leftButtonListener = DialogButtonListeners.createFragmentClickListener(
            buttonInfo.left_button_action, standardDialog, dialogFragment,
            hostInfo.merchantId, hostInfo.appId, clickListener)
        builder.rightButtonListener = DialogButtonListeners.createFragmentClickListener(
            buttonInfo.right_button_action, standardDialog, dialogFragment,
            hostInfo.merchantId, hostInfo.appId, clickListener)
        builder.actionButtonListener = DialogButtonListeners.createFragmentClickListener(
            buttonInfo.action, standardDialog, dialogFragment,
            hostInfo.merchantId, hostInfo.appId, clickListener)

        // All three buttons share the blue color, set before applyButtonInfo.
        val blueColor = dialogFragment.resources.getColor(R.color.cj_pay_color_new_blue)
        builder.leftButtonColor = blueColor
        builder.rightButtonColor = blueColor
        builder.actionButtonColor = blueColor
        builder.applyButtonInfo(buttonInfo)

        standardDialog = CJPayViewUtils.createFadeAnimationDialog(builder)
        standardDialog?.show()
    }

    fun showBindCardDialog(
        activity: Activity,
        buttonInfo: ButtonInfo?,
        selectListener: ButtonSelectListener?
    ) {
        // The dialog appears only when there is a non-empty main title.
        if (buttonInfo == null || buttonInfo.main_title.isNotEmpty() == false) return

        val mainTitle = buttonInfo.main_title
        val dialogContent = buttonInfo.page_desc
        // With no application context the button names are empty, and those empty names go to
        // selectListener too.
        val leftBtnName = if (HostInfo.applicationContext != null) activity.getString(R.string.cj_pay_i_know) else ""
        val rightBtnName = if (HostInfo.applicationContext != null) activity.getString(R.string.cj_pay_bind_another_card) else ""

        var bindCardDialog: Dialog? = null

        val leftClickListener = object : ClickDebouncer() {
            override fun doClick(v: View) {
                if (bindCardDialog is GaltaNorCommonDialog && (bindCardDialog as GaltaNorCommonDialog).isShowing)
                    (bindCardDialog as GaltaNorCommonDialog).dismiss()
                selectListener?.onButtonSelected(BindCardErrorCode.FIRST, leftBtnName, buttonInfo.left_button_action)
            }
        }

        val rightClickListener = object : ClickDebouncer() {
            override fun doClick(view: View) {
                // The right button opens card-bin entry with the current bind-card info, adds the
                // independent flag only when true, then finishes this activity before dismissing
                // the dialog.
                val paramsBuilder = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                val renlatixDepend = RenlatixContext.getRenlatixDepend()
                paramsBuilder.extras.putString("param_bind_card_info", renlatixDepend.getBindCardInfo())
                paramsBuilder.setTransition(1)
                val independentDepend = RenlatixContext.getRenlatixDepend()
                if (independentDepend.isIndependentBindCard()) {
                    paramsBuilder.extras.putBoolean("param_is_independent_bind_card", true)
                }
                paramsBuilder.start(activity)
                activity.finish()
                if (bindCardDialog is GaltaNorCommonDialog && (bindCardDialog as GaltaNorCommonDialog).isShowing)
                    (bindCardDialog as GaltaNorCommonDialog).dismiss()
                selectListener?.onButtonSelected(BindCardErrorCode.SECOND, rightBtnName, buttonInfo.right_button_action)
            }
        }

        // Each text field and its listener get defaults first; the title, content, both button
        // names and both listeners are set again after the layout is chosen, so those later values
        // win.
        val builder = GaltaNorCommonDialog.b(activity)
        builder.b.g_2 = ""
        builder.b.r = ContextCompat.getColor(activity, R.color.cj_pay_color_gray_161823_opacity_75)
        builder.b.m = false
        builder.b.y = null
        builder.b.h = ""
        builder.b.s = ContextCompat.getColor(activity, R.color.cj_pay_color_black_161823)
        builder.b.n = true
        builder.b.z = null
        builder.b.i = ""
        builder.b.t = ContextCompat.getColor(activity, R.color.cj_pay_color_black_161823)
        builder.b.o = true
        builder.b.A = null

        // English uses its own layout; every other language uses the standard one.
        val layoutId = if ("en" == HostInfo.language) R.layout.cj_pay_view_dy_standard_en_dialog_layout
        else R.layout.cj_pay_view_dy_standard_dialog_layout
        builder.b.c_3 = LayoutInflater.from(activity).inflate(layoutId, null)
        builder.b.x = 280
        builder.b.j = ""
        builder.b.u = ContextCompat.getColor(activity, R.color.cj_pay_color_black_161823)
        builder.b.l = ""
        builder.b.w = ContextCompat.getColor(activity, R.color.cj_pay_color_gray_161823_opacity_75)
        builder.b.p = true
        builder.b.q = false
        builder.b.j = mainTitle
        builder.b.l = dialogContent
        builder.b.g_2 = leftBtnName
        builder.b.y = leftClickListener
        builder.b.h = rightBtnName
        builder.b.z = rightClickListener

        // The dialog is stored before show, so both click listeners can reach it and dismiss it.
        bindCardDialog = builder.a()
        bindCardDialog?.show()
    }

    interface DialogDismissListener {
        fun onDismiss()
    }

    interface ButtonSelectListener {
        fun onButtonSelected(code: BindCardErrorCode, btnName: String, index: Int)
    }
}
