/*
 * Shows a fixed-size, non-cancelable, dimmed confirmation dialog and hands the TipConfirm it was
 * constructed with to the layout's data binding.
 */
package com.quasavex.mrc.business.ui.dialog

import android.os.Bundle
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.dialog.BaseDialog
import com.quasavex.mrc.business.bean.TipConfirm
import com.quasavex.mrc.databinding.DialogConfirmBinding

class ConfirmDialog(var tipConfirm: TipConfirm? = null) : BaseDialog() {
    override fun layoutId(): Int = R.layout.dialog_confirm

    override fun configure(config: Config) {
        config.setSize(320, 240)
        config.cancelable = false
        config.dimAmount = 0.6f
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // A null tipConfirm, or a binding of another type, leaves the layout unbound.
        tipConfirm?.let {
            (binding as? DialogConfirmBinding)?.tipConfirm = it
        }
    }

}
