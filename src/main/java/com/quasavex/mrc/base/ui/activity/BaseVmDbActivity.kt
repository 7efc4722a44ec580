/*
 * Adds data binding to the view-model base. useBindingLayout inflates through DataBindingUtil and
 * returns true, so the parent skips setContentView but still creates the view model afterwards.
 */
package com.quasavex.mrc.base.ui.activity

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.quasavex.mrc.base.ui.viewmodel.BaseViewModel

abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {
    lateinit var mBinding: DB
    val binding: DB get() = mBinding

    override fun onReleaseResources() {
        // Throws if the binding was never set; BaseActivity.onDestroy catches it.
        check(this::mBinding.isInitialized)
        mBinding.unbind()
    }

    @Suppress("UNCHECKED_CAST")
    override fun useBindingLayout(layoutId: Int): Boolean {
        mBinding = DataBindingUtil.setContentView<DB>(this, layoutId) as DB
        // Lets bound LiveData expressions follow this activity's lifecycle.
        mBinding.lifecycleOwner = this
        return true
    }
}
