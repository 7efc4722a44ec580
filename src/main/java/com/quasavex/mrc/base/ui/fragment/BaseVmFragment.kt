/*
 * Adds a view model to BaseFragment. createView takes the view from the inflateBinding hook, or
 * falls back to plain inflation. initViewModel, run from onViewCreated, creates the VM scoped to
 * this fragment and gives it a weak reference to the host activity.
 */
package com.quasavex.mrc.base.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quasavex.mrc.base.ui.viewmodel.BaseViewModel
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

/**
 * 基础fragment类
 */
abstract class BaseVmFragment<VM : BaseViewModel> : BaseFragment() {
    lateinit var viewModel: VM


    override fun createView(inflater: LayoutInflater, container: ViewGroup?, layoutRes: Int): View? {
        val binding = inflateBinding(inflater, container, layoutRes)
        return binding ?: inflater.inflate(layoutId(), container, false)
    }

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, layoutRes: Int): View? {
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun initViewModel() {
        // Takes the first type argument of the direct generic superclass as the VM class; for
        // example, for class Home : BaseVmDbFragment<HomeVm, HomeBinding>, that is HomeVm.
        viewModel = ViewModelProvider(this).get((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<ViewModel>) as VM
        viewModel.activityRef = WeakReference(mActivity)
    }

}
