/*
 * Shows a fixed-width tip dialog with a bold-capable title, a forget-password button and a cancel
 * text. The init block inflates the layout, fixes the width at 280 dp with wrap-content height,
 * and attaches single-click actions that receive this dialog. The setters return the dialog so
 * they can be chained, and the listener is kept in a public JvmField.
 */
package com.android.ttcjpaysdk.thirdparty.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorFadeAnimationDialog
import com.quasavex.assistantphone.R
import common.ui.ktx.view.setSingleClickListener
import app.anim.CashierUtils
import app.anim.ToastUtils2
import ui.widget.LockTipCancelAction as CancelClickListener
import ui.widget.LockTipConfirmAction as ForgetPwdClickListener

class GaltaNorPasswordLockTipDialog constructor(context: Context) :
    GaltaNorFadeAnimationDialog(context, R.style.CJ_Pay_Dialog_With_Layer) {
    @JvmField
    var listener: TipListener? = null
    lateinit var titleText: TextView
    lateinit var forgetPwdButton: GaltaNorCustomButton
    lateinit var cancelButton: TextView

    init {
        val rootView = LayoutInflater.from(getContext())
            .inflate(R.layout.cj_pay_password_lock_tip_dialog, null)
        setContentView(rootView)
        // Not cancelable, so the back key does not dismiss it; only the wired button actions can
        // act on it.
        setCancelable(false)
        titleText = rootView.findViewById<TextView>(R.id.pwd_lock_dialog_title)
        forgetPwdButton = rootView.findViewById<GaltaNorCustomButton>(R.id.pwd_lock_dialog_btn)
        cancelButton = rootView.findViewById<TextView>(R.id.pwd_lock_dialog_cancel)
        rootView.getLayoutParams().width = ToastUtils2.dipToPx(getContext(), 280f)
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
        rootView.getLayoutParams().height = -2
        // Each action receives the dialog itself, so it can reach the listener field and the
        // dialog.
        setSingleClickListener(cancelButton, CancelClickListener(this))
        setSingleClickListener(forgetPwdButton, ForgetPwdClickListener(this))
    }

    /**
     * Sets the text first and then applies bold styling through CashierUtils; a plain setText
     * elsewhere would not apply the bold.
     */
    fun setTitle(title: String): GaltaNorPasswordLockTipDialog {
        titleText.setText(title)
        CashierUtils.setBoldText(titleText)
        return this
    }

    fun setButtonTexts(forgetStr: String, cancelStr: String): GaltaNorPasswordLockTipDialog {
        forgetPwdButton.setText(forgetStr)
        cancelButton.setText(cancelStr)
        return this
    }

    /**
     * Replaces any earlier listener, and the dialog is returned for chaining.
     */
    fun setListener(listener: TipListener): GaltaNorPasswordLockTipDialog {
        this.listener = listener
        return this
    }

    interface TipListener {
        fun onForgetPwd()
        fun onClickCancel()
    }
}
