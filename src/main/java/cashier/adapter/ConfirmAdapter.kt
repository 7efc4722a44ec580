package cashier.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cashdesk.model.PayMethodInfo

/**
 * Base for the confirm list adapter of a counter style; subclasses decide view types, holders and
 * binding, while items holds the pay methods to show and starts empty. The RecyclerView adapter
 * of the counter hands its calls on to these.
 */
abstract class ConfirmAdapter(context: Context?) {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val items = ArrayList<PayMethodInfo>()

    abstract fun getDataCount(): Int
    abstract fun getItemType(position: Int): Int
    abstract fun bindHolder(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    /** Replaces the shown pay methods. */
    fun updateList(newList: List<PayMethodInfo>) {
        items.clear()
        items.addAll(newList)
    }

    val itemCount: Int
        get() = getDataCount()

    fun getItemViewType(position: Int): Int = getItemType(position)

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindHolder(holder, position)

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createHolder(parent, viewType)
}
