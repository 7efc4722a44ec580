/*
 * Data-binding variant of BaseFragment: createView inflates layoutRes through DataBindingUtil with
 * this fragment as lifecycle owner, and release unbinds it; check throws IllegalStateException if
 * no binding was made, which BaseFragment.onDestroyView prints.
 */
package com.quasavex.mrc.base.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDbFragment<DB : ViewDataBinding> : BaseFragment() {
    lateinit var mBinding: DB
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, layoutRes: Int): View? {
        mBinding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun release() {
        check(::mBinding.isInitialized)
        mBinding.unbind()
    }

}
