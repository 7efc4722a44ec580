/*
 * Builds a fixed, non-scrolling four-column grid of placeholder cells inside this frame layout.
 * Construction inflates the layout into the view itself, finds the RecyclerView by id, configures
 * it and then attaches the adapter, so setup is finished by the time any constructor returns.
 */
package com.bytedance.mediachooser.insetchooser.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.mediachooser.gallery.view.MediaItemDecoration
import com.quasavex.assistantphone.R

class InsetAlbumFakeGridView : FrameLayout{

    private val layoutId: Int = R.layout.publish_mediachooser_inset_album_grid_view
    private var recyclerView: RecyclerView? = null

    init {
        // Passing this as the root attaches the inflated children directly to this frame.
        inflate(context,layoutId,this)
        recyclerView = findViewById(R.id.fake_grid_recycler)
        bindView()
    }
    private fun bindView() {
        initRecyclerView(context,recyclerView)
        this.recyclerView?.adapter = InsetAlbumFakeGridViewAdapter()
    }
    private fun initRecyclerView(context: Context?, previewRecycler: RecyclerView?) {
        // If the layout lacks the recycler id, setup stops here, and the safe call in bindView
        // also skips attaching the adapter.
        if (context == null || previewRecycler == null) return
        previewRecycler.itemAnimator = null
        previewRecycler.setHasFixedSize(true)
        // Static placeholder grid: scrolling is disabled in both directions
        previewRecycler.layoutManager = object : GridLayoutManager(context, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        previewRecycler.addItemDecoration(MediaItemDecoration(4))
        previewRecycler.overScrollMode = View.OVER_SCROLL_NEVER
        // With the other flags above, this keeps the grid out of a parent's nested scrolling.
        previewRecycler.isNestedScrollingEnabled = false
    }
    constructor(context: Context):super(context)
    constructor(context: Context, attr: AttributeSet?):super(context,attr)
    constructor(context: Context, attr: AttributeSet?,defStyle:Int):super(context,attr,defStyle)

}
