/*
 * Lets list adapters build rows from view bindings. Each new row holder wraps the binding a
 * subclass returns from createBinding, so bind code can cast the holder to ViewBindingViewHolder
 * and reach the binding's views.
 */
package com.quasavex.assistant.forum.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class ViewBindingAdapter<T, VB : ViewBinding> : BaseQuickAdapter<T, BaseViewHolder> {

    constructor() : super(null)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewBinding: VB =  createBinding(parent, viewType)
        return ViewBindingViewHolder(viewBinding)
    }

    abstract fun createBinding(parent: ViewGroup, viewType: Int): VB
}
