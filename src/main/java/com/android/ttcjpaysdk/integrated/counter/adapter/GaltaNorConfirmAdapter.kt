/*
 * Shows a confirm-step list through a ConfirmAdapter that AdapterProvider looks up from the
 * constructor's type code. Item count, view types, binding and holder creation all go to that
 * delegate. The delegate's initializer runs before init, and init retries with
 * ICJPayIntegratedNormalService when that first lookup left null. Holders that are BaseViewHolder
 * get the three listener fields copied in as they are created, so those fields must be set before
 * the RecyclerView first creates holders. With no delegate, the list stays empty.
 */
package com.android.ttcjpaysdk.integrated.counter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.ttcjpaysdk.base.service.ICJPayIntegratedDyImService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedDyPayService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedFullScreenService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedGameService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedLiteService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedNormalService
import com.android.ttcjpaysdk.integrated.counter.viewholder.BaseViewHolder
import com.android.ttcjpaysdk.integrated.counter.viewholder.SingleTypeViewHolder
import com.quasavex.assistantphone.R

import cashdesk.counter.AdapterProvider
import cashier.adapter.ConfirmAdapter
import app.cashdesk.model.PayMethodInfo

class GaltaNorConfirmAdapter(
    val context: Context?,
    val type: Int,
    var scene: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigned in init after the delegate fallback and used only to inflate the fallback holder.
     */
    val inflater: LayoutInflater

    companion object {
        var enabled = false

        @Volatile
        var initialized = false
    }

    var itemListener: ItemActionListener? = null

    var extraCallback: ExtraCallback? = null

    var bindCallback: BindCallback? = null

    // Implementation picked by the integration type; falls back to the normal service in init.
    var delegate: ConfirmAdapter? = when (type) {
        // Type 5 and any other unlisted code fall to null here, and init then retries with the
        // normal service.
        0 -> AdapterProvider.findConfirmAdapter(
            context,
            ICJPayIntegratedNormalService::class.java
        )
        2 -> AdapterProvider.findConfirmAdapter(
            context,
            ICJPayIntegratedGameService::class.java
        )
        3 -> AdapterProvider.findConfirmAdapter(
            context,
            ICJPayIntegratedLiteService::class.java
        )
        1 -> AdapterProvider.findConfirmAdapter(
            context,
            ICJPayIntegratedFullScreenService::class.java
        )
        4 -> AdapterProvider.findConfirmAdapter(
            context,
            ICJPayIntegratedDyImService::class.java
        )
        6 -> AdapterProvider.findConfirmAdapter(
            context,
            ICJPayIntegratedDyPayService::class.java
        )
        else -> null
    }

    /**
     * The delegate keeps the data. The full refresh redraws every row because no change positions
     * are known. Without a delegate, only the refresh happens and the count stays 0.
     */
    fun updateList(newList: ArrayList<PayMethodInfo>) {
        delegate?.also {
            it.updateList(newList)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A missing delegate yields 0 rows, so the bind and type methods are never reached for
        // positions.
        return delegate?.itemCount ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return delegate?.getItemViewType(position) ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate?.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Listeners are copied only at creation time. A holder created before a listener field
        // changes keeps the old value, null included.
        var holder = delegate?.onCreateViewHolder(parent, viewType)
        if (holder is BaseViewHolder) {
            holder.confirmListener = itemListener
            holder.confirmCallback = extraCallback
            holder.confirmItemListener = bindCallback
        }
        // This fallback holder never receives the listeners because the BaseViewHolder check ran
        // on the delegate's result only.
        return holder ?: SingleTypeViewHolder(
            inflater.inflate(
                R.layout.cj_pay_item_confirm_single_type_layout,
                parent,
                false
            )
        )
    }


    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the when-lookup
     * above has already run here.
     */
    init {
        if (delegate == null) {
            delegate = AdapterProvider.findConfirmAdapter(
                context,
                ICJPayIntegratedNormalService::class.java
            )
        }
        inflater = LayoutInflater.from(context)
    }

    interface BindCallback {
    }

    interface ExtraCallback {
    }

    /**
     * Handed to each BaseViewHolder as confirmListener in onCreateViewHolder. Each callback
     * receives the PayMethodInfo of the acted-on row.
     */
    interface ItemActionListener {
        fun onItemClick(item: PayMethodInfo)
        fun onItemDelete(item: PayMethodInfo)
        fun onItemEdit(item: PayMethodInfo)
    }
}
