/*
 * Shows a fixed-size, dimmed tip dialog that binds a TipConfirm to its layout through data
 * binding.
 */
package com.quasavex.mrc.business.ui.dialog

import android.os.Bundle
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.dialog.BaseDialog
import com.quasavex.mrc.business.bean.TipConfirm
import com.quasavex.mrc.databinding.DialogTipConfirmBinding

class TipConfirmDialog(var tipConfirm: TipConfirm? = null) : BaseDialog() {
    override fun layoutId(): Int = R.layout.dialog_tip_confirm

    override fun configure(config: Config) {
        config.setSize(320, 240)
        config.cancelable = false
        config.dimAmount = 0.6f
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Skipped when tipConfirm is null or binding is not a DialogTipConfirmBinding.
        tipConfirm?.let {
            (binding as? DialogTipConfirmBinding)?.tipConfirm = it
        }
    }

    /**
     * setupViews depends on this so that binding can be a DialogTipConfirmBinding.
     */
    override fun usesDataBinding(): Boolean = true

    /**
     * Returns true for back press, separately from the cancelable = false set in configure.
     */
    override fun isCancelableOnBackPress(): Boolean {
        return true
    }
}
