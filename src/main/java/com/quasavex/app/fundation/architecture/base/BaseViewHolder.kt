/*
 * Base RecyclerView holder built on a ViewBinding whose root becomes the item view. Subclasses
 * fill the views in bind.
 */
package com.quasavex.app.fundation.architecture.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<VB : ViewBinding, DATA>(
    val viewBinding: VB
): RecyclerView.ViewHolder(viewBinding.root) {

    val context: Context
        get() = viewBinding.root.context

    abstract fun bind(data: DATA)
}
