/*
 * Base gallery cell holder that binds a MediaInfo and refreshes its number badge, either animated
 * or not.
 */
package com.bytedance.mediachooser.gallery.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.album.AlbumHelper

abstract class BaseMediaViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    init {
        // This runs before any subclass property initializer, so initView must not rely on
        // subclass fields already being set.
        init(itemView)
    }

    var mediaData: AlbumHelper.MediaInfo? = null

    private fun init(itemView: View) {
        initView(itemView)
    }

    abstract fun initView(itemView: View)
    /**
     * 每一个图片类型的ViewHolder有自己特定的刷新ui方法。
     */
    abstract fun onBindData(media: AlbumHelper.MediaInfo?)

    abstract fun refreshNumberWithAnimation()

    abstract fun refreshNumberNoAnimation()
}
