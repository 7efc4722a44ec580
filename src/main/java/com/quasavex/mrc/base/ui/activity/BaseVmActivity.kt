/*
 * Base activity that gets its view model from ViewModelProvider once the layout is set. It uses
 * the subclass's first generic argument as the class and gives the view model a weak reference
 * back to the activity.
 */
package com.quasavex.mrc.base.ui.activity

import androidx.lifecycle.ViewModelProvider

import com.quasavex.mrc.base.ui.viewmodel.BaseViewModel

import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity() {
    lateinit var mViewModel: VM
    val viewModel: VM get() = mViewModel

    override fun setContentLayout(layoutId: Int) {
        // A subclass returning true has already set the content view, so plain inflation is
        // skipped.
        if (!useBindingLayout(layoutId)) {
            setContentView(layoutId)
        }

        // The view model class is the first type argument of the concrete subclass
        mViewModel = ViewModelProvider(this).get(
                (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        )
        // Weak so the view model, which can outlive the activity, does not keep it in memory.
        mViewModel.activityRef = WeakReference(this)
    }

    open fun useBindingLayout(layoutId: Int): Boolean {
        return false
    }
}
