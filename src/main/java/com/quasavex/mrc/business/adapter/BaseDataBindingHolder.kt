/*
 * Row view holder that creates or looks up the data binding for its view once, at construction,
 * and exposes it as binding.
 */
package com.quasavex.mrc.business.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseViewHolder

open class BaseDataBindingHolder<out BD : ViewDataBinding>(view: View) : BaseViewHolder(view) {

    val binding = DataBindingUtil.bind<BD>(view)
}
