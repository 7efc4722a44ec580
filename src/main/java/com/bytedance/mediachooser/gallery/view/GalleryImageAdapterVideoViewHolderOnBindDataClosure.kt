/*
 * Debounced click handler for a video cell that passes the holder's mediaData, read at click time,
 * to the adapter's item-click listener if one is set.
 */
package com.bytedance.mediachooser.gallery.view

import android.view.View
import com.bytedance.mediachooser.utils.DebouncingOnClickListener

class GalleryImageAdapterVideoViewHolderOnBindDataClosure(private val adapter: GalleryImageAdapter, private val holder: GalleryImageAdapter.VideoViewHolder) : DebouncingOnClickListener() {
    override fun doClick(v: View) {
        adapter.onItemClickListener?.onItemClick(holder.mediaData)
    }

}
