/*
 * Supplies sixteen identical, data-free cells for the placeholder grid. Each cell comes from one
 * layout, inflated through the injected dependency when it is registered and otherwise through the
 * standard inflater.
 */
package com.bytedance.mediachooser.insetchooser.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistantphone.R

internal class InsetAlbumFakeGridViewAdapter :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private val fakeLayoutId = R.layout.mediachooser_new_item_take_fake_grid_andinflater
    /**
     * Looked up once per adapter and null when no implementation is registered.
     */
    private val service: IMediaChooserDepend? = ServiceManager.getService(IMediaChooserDepend::class.java)

    override fun getItemCount(): Int {
        return 16
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The fallback also covers the service returning null, and passes false for attachToRoot
        // because RecyclerView attaches item views itself.
        val view = service?.inflateViewByAndInflater(parent.context,fakeLayoutId) ?: LayoutInflater.from(parent.context).inflate(fakeLayoutId, parent, false)
        return FakeViewHolder(view)
    }

    /**
     * Cells show only their layout, so there is nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }
    internal class FakeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
