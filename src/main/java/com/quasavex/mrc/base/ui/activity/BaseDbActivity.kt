/*
 * Base activity that inflates its layout through data binding, keeps the binding tied to this
 * activity's lifecycle and unbinds it on destroy.
 */
package com.quasavex.mrc.base.ui.activity

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDbActivity<DB : ViewDataBinding> : BaseActivity() {
    lateinit var mBinding: DB
    val binding: DB get() = mBinding

    override fun onReleaseResources() {
        // Throws if no layout was set; BaseActivity.onDestroy catches and prints it.
        check(this::mBinding.isInitialized)
        mBinding.unbind()
    }

    override fun setContentLayout(layoutId: Int) {
        @Suppress("UNCHECKED_CAST")
        mBinding = DataBindingUtil.setContentView<DB>(this, layoutId) as DB
        mBinding.lifecycleOwner = this
    }
}
