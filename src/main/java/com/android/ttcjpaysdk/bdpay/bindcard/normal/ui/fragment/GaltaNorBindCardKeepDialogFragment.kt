/*
 * Shows a bind-card keep dialog whose content comes from a `UserProfile` serialized under
 * "dialogBean" in the fragment arguments. `onCreate` loads that bean, and `onCreateView` hands it
 * to `KeepDialogHolder` and wires the holder's close and confirm views to `Callback2` and tracked
 * events. `onResume` then sizes, animates and centers the window. `getKeepDesc` supplies the text
 * logged when the dialog is shown.
 */
package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.quasavex.assistantphone.R
import app.util.setDebouncedClick
import app.anim.AnimationUtils2
import app.keepdialog.holder.DialogHolder
import app.keepdialog.holder.KeepDialogHolder
import pay.sdk.core.bindcard.normal.impl.log.BindCardEventTracker
import app.cashier.model2.UserProfile
import app.util.text.TextHelper

class GaltaNorBindCardKeepDialogFragment : DialogFragment() {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Set by the caller before showing; `onResume` passes it to `centerWindow`, possibly as null.
     */
    var hostContext: Context? = null
    var keepPresenter: DialogHolder? = null
    var dialogBean: UserProfile? = null
    /**
     * When unset, the buttons still track events and dismiss, but no one is notified.
     */
    var callback: Callback2? = null

    /** Hears the keep dialog's continue (stay on the page) and close (leave). */
    var actionListener: ActionListener? = null

    val keepInfo: UserProfile?
        get() = dialogBean

    interface ActionListener {
        fun onContinue()

        fun onClose()
    }

    fun buildTitle(str: String?): String = getKeepDesc(str)

    interface Callback2 {
        fun onConfirm()

        fun onCancel()
    }

    /**
     * Returns "" for null input. With two or more '$', returns the text between the first and last
     * one, e.g. "a$12$b" gives "12". Otherwise, with two or more '¥', returns the input with every
     * '¥' removed, e.g. "¥5¥" gives "5". Otherwise returns the confirm-description resource.
     */
    fun getKeepDesc(str: String?): String {
        var value = ""
        if (str != null) {
            val firstIndexStr = str.indexOf("${"$"}")
            val lastIndexStr = str.lastIndexOf("${"$"}")
            val firstIndexRmb = str.indexOf("${'¥'}")
            val lastIndexRmb = str.lastIndexOf("${'¥'}")

            // A first index differing from the last index means the sign occurs at least twice.
            if (firstIndexStr != -1 && firstIndexStr != lastIndexStr) {
                value = str.substring(firstIndexStr + 1, lastIndexStr)
            } else if (firstIndexRmb != -1 && firstIndexRmb != lastIndexRmb) {
                val builder: StringBuilder = StringBuilder()
                builder.apply {
                    for (ch in str) {
                        if (ch != '¥') {
                            this.append(ch)
                        }
                    }
                    value = builder.toString()
                }
            } else {
                value = resources.getString(R.string.cj_pay_add_new_bank_card_exit_dialog_confirm_desc)
            }
        }
        return value
    }

    /**
     * Dismisses with state loss allowed, so it can run from `onCreate` or after state is saved.
     */
    fun resetDialogBean() {
        this.dialogBean = UserProfile()
        this.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DEFAULT_STYLE, R.style.CJ_Pay_Dialog_With_Layer)
        // Missing arguments, or a value that is not a `UserProfile`, dismiss the dialog
        // immediately with an empty bean.
        if (this.arguments != null) {
            this.dialogBean = this.arguments!!.getSerializable("dialogBean") as? UserProfile
            if (this.dialogBean == null) {
                resetDialogBean()
            }
        } else {
            resetDialogBean()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.cj_pay_view_keep_dialog_layout, null)
        this.keepPresenter = KeepDialogHolder(contentView, this.dialogBean)

        keepPresenter?.getCloseImage()?.let {
            it.setDebouncedClick {
                BindCardEventTracker.trackEvent("wallet_addbcard_keep_pop_quit_click", "", "")
                // Close acts 100 ms after the click, resetting the bean before `onCancel`.
                it?.postDelayed({
                    this@GaltaNorBindCardKeepDialogFragment.resetDialogBean()
                    callback?.onCancel()
                }, 100)
            }
        }

        keepPresenter?.getConfirmButton()?.let {
            it.setDebouncedClick {
                BindCardEventTracker.trackEvent("wallet_addbcard_keep_pop_click", "", "")
                // `onConfirm` runs before the dismiss, and the bean is kept.
                callback?.onConfirm()
                dismissAllowingStateLoss()
            }
        }

        // Outside touches and back are both disabled, so only these two views close the dialog.
        this.dialog?.setCanceledOnTouchOutside(false)
        setCancelable(false)

        BindCardEventTracker.trackEvent("wallet_addbcard_keep_pop_show", getKeepDesc(dialogBean?.msg), "")
        return contentView
    }

    override fun onResume() {
        super.onResume()

        // The width is 280 dp converted to pixels by `TextHelper.dpToPx`, and the height wraps the
        // content.
        this.dialog?.window?.setLayout(
            TextHelper.dpToPx(
                this@GaltaNorBindCardKeepDialogFragment.context,
                1,
                280f
            ).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setWindowAnimations(R.style.CJ_Pay_Dialog_Fade_In_Or_Out_Animation)
        AnimationUtils2.centerWindow(dialog?.window, hostContext)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
