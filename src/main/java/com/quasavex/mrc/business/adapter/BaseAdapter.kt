/*
 * Base list adapter whose row holders carry a data binding of type DB for the given row layout.
 */
package com.quasavex.mrc.business.adapter

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class BaseAdapter<T, DB : ViewDataBinding>(@LayoutRes layoutResId: Int) : BaseQuickAdapter<T, BaseDataBindingHolder<DB>>(layoutResId)
