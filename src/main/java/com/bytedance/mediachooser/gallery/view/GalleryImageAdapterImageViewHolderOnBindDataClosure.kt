/*
 * Debounced click handler for an image cell that passes the holder's mediaData, read at click
 * time, to the adapter's item-click listener if one is set.
 */
package com.bytedance.mediachooser.gallery.view

import android.view.View
import com.bytedance.mediachooser.utils.DebouncingOnClickListener

class GalleryImageAdapterImageViewHolderOnBindDataClosure(private val adapter: GalleryImageAdapter, private val holder: GalleryImageAdapter.ImageViewHolder) : DebouncingOnClickListener() {
    override fun doClick(v: View) {
        adapter.onItemClickListener?.onItemClick(holder.mediaData)
    }
}
