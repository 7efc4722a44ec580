/*
 * Defines a RecyclerView holder base that carries optional listener and callback slots from two
 * adapters, plus an overridable bind that subclasses fill in.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.android.ttcjpaysdk.integrated.counter.adapter.GaltaNorConfirmAdapter
import com.android.ttcjpaysdk.integrated.counter.adapter.GaltaNorMethodAdapter

import app.cashdesk.model.PayMethodInfo

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var methodListener: GaltaNorMethodAdapter.ItemSelectListener? = null
    var confirmListener: GaltaNorConfirmAdapter.ItemActionListener? = null

    var confirmCallback: GaltaNorConfirmAdapter.ExtraCallback? = null
    var confirmItemListener: GaltaNorConfirmAdapter.BindCallback? = null

    /**
     * Empty by default, so a holder that does not override it leaves its item view unchanged.
     */
    open fun bind(info: PayMethodInfo) {

    }
}
