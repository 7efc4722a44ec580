/*
 * Shows a payment-method list through a MethodAdapter that AdapterProvider looks up from the type
 * code. Codes 0, 6, 4 and 1 each pick a service, and init retries with
 * ICJPayIntegratedNormalService when that left null. Count, view types, binding and holder
 * creation go to the delegate. Only listener is copied into BaseViewHolder holders as they are
 * created, so it must be set first. The inflater is set at declaration, before init runs.
 */
package com.android.ttcjpaysdk.integrated.counter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.ttcjpaysdk.base.service.ICJPayIntegratedDyImService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedDyPayService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedFullScreenService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedNormalService
import com.android.ttcjpaysdk.integrated.counter.viewholder.BaseViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.MethodViewHolder
import com.quasavex.assistantphone.R

import cashdesk.counter.AdapterProvider
import cashier.adapter.MethodAdapter
import app.cashdesk.model.PayMethodInfo

class GaltaNorMethodAdapter(
    val context: Context,
    val type: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    var listener: ItemSelectListener? = null

    /**
     * Codes 2 and 3, which the confirm adapter maps, are not listed here and take the
     * normal-service fallback.
     */
    var delegate: MethodAdapter? = when (type) {
        0 -> AdapterProvider.findMethodAdapter(
            context,
            ICJPayIntegratedNormalService::class.java
        )
        6 -> AdapterProvider.findMethodAdapter(
            context,
            ICJPayIntegratedDyPayService::class.java
        )
        4 -> AdapterProvider.findMethodAdapter(
            context,
            ICJPayIntegratedDyImService::class.java
        )
        1 -> AdapterProvider.findMethodAdapter(
            context,
            ICJPayIntegratedFullScreenService::class.java
        )
        else -> null
    }

    init {
        if (delegate == null) {
            delegate = AdapterProvider.findMethodAdapter(
                context,
                ICJPayIntegratedNormalService::class.java
            )
        }
    }

    /**
     * After the delegate takes the list, the whole view refreshes. Without a delegate the count
     * stays 0.
     */
    fun updateList(newList: ArrayList<PayMethodInfo>) {
        delegate?.also {
            it.updateList(newList)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return delegate?.itemCount ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return delegate?.getItemViewType(position) ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate?.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder = delegate?.onCreateViewHolder(parent, viewType)
        if (holder is BaseViewHolder) {
            holder.methodListener = listener
        }
        // Returns the delegate's holder when present, otherwise a MethodViewHolder from the normal
        // layout that never gets the listener.
        return holder.let {
            if (it != null) {
                return@let it
            } else {
                return@let MethodViewHolder(
                    inflater.inflate(
                        R.layout.cj_pay_item_method_normal_layout,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * The id equals the position, so position 3 yields id 3. A row gets a new id when it moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface ItemSelectListener {
        fun onItemClick(item: PayMethodInfo)
        fun onItemSelect(item: PayMethodInfo)
    }
}
