/*
 * Row holder whose item view is the binding's root; it keeps the binding for bind code.
 */
package com.quasavex.assistant.forum.adapter

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseViewHolder

class ViewBindingViewHolder<VB: ViewBinding>: BaseViewHolder {

    var binding: VB
        private set

    constructor(viewBinding: VB) : super(viewBinding.root) {
        binding = viewBinding
    }
}
