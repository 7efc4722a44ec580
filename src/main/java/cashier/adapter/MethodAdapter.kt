package cashier.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cashdesk.model.PayMethodInfo

/**
 * Base for the pay method list adapter; subclasses decide view types and binding, while items
 * holds the pay methods to show and starts empty.
 */
abstract class MethodAdapter(context: Context?) {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val items = ArrayList<PayMethodInfo>()

    abstract fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder?
    abstract fun getItemCount(): Int
    abstract fun getItemType(position: Int): Int
    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int)
}
