/*
 * Adds data binding to the view-model base: it overrides inflateBinding so
 * BaseVmFragment.createView uses the binding root instead of plain inflation, sets this fragment
 * as lifecycle owner, and unbinds in release.
 */
package com.quasavex.mrc.base.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.quasavex.mrc.base.ui.viewmodel.BaseViewModel

abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmFragment<VM>() {
    lateinit var mBinding: DB


    override fun release() {
        check(::mBinding.isInitialized)
        mBinding.unbind()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, layoutRes: Int): View? {
        mBinding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }
}
