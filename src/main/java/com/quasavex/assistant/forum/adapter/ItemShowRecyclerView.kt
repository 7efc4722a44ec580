/*
 * Tracks which data rows of a header-aware list have been fully shown, and asks for more data near
 * the list's end. A scroll listener added after inflation fires preLoadMoreListener when the last
 * visible row nears the data's end. When scrolling stops, the same listener calls
 * reportExposedItems, which maps visible positions to data items past the header rows. It tells
 * each exposure listener the data index once per item, using a set shared across calls.
 */
package com.quasavex.assistant.forum.adapter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.forum.callback.IntCallback
import app.forum.callback.VoidCallback
import com.chad.library.adapter.base.BaseQuickAdapter

class ItemShowRecyclerView : RecyclerView {

    /**
     * Holds data objects, not positions, so an item that moves or is rebound is still reported
     * only once; membership follows the items' equals.
     */
    private val exposedItems: MutableSet<Any> = LinkedHashSet()
    private val exposureListeners: MutableList<IntCallback> = ArrayList()

    /**
     * Scratch rectangle that getLocalVisibleRect overwrites for each checked view.
     */
    var itemRect: Rect = Rect()

    var preLoadMoreListener: VoidCallback? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun addExposureListener(listener: IntCallback) {
        exposureListeners.add(listener)
    }

    // Notifies the listeners once per data item when its view becomes fully visible.
    fun reportExposedItems() {
        val layoutManager = layoutManager ?: return
        // Requires a LinearLayoutManager; any other manager makes this cast throw.
        val linearLayoutManager = layoutManager as LinearLayoutManager
        val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
        val adapter = this.adapter as BaseQuickAdapter<*, *>
        // Header rows come first in adapter positions, so position i holds data[i - headCount];
        // with one header, position 3 is data[2].
        val headCount: Int = adapter.headerLayoutCount
        val list = adapter.data
        var i = firstVisibleItem
        while (i <= lastVisibleItem) {
            val itemView = layoutManager.findViewByPosition(i)
            if (itemView != null) {
                // Skips header positions and any position past the data, such as footer rows.
                if (list.isNotEmpty() && i > headCount - 1 && i - headCount <= list.size - 1) {
                    itemView.getLocalVisibleRect(itemRect)
                    val data = list[i - headCount]

                    if (!exposedItems.contains(data)) {
                        val rect: Rect = itemRect
                        val isVisible =
                            if (linearLayoutManager.orientation == RecyclerView.VERTICAL)
                                // Fully visible means the visible part spans the whole view along
                                // the scroll axis; a partly clipped item is left unmarked and
                                // checked again on the next call.
                                rect.height() == itemView.height
                            else rect.width() == itemView.width


                        if (isVisible) {
                            for (listener in exposureListeners) {
                                listener.onResult(i - headCount)
                                // The item is marked inside the listener loop, so with no
                                // listeners nothing is recorded.
                                exposedItems.add(data!!)
                            }
                        }
                    }
                }
            }
            if (i == lastVisibleItem) break
            i++
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.layoutManager !is LinearLayoutManager) {
                    return
                }
                val linearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val lastItemVisible = linearLayoutManager.findLastVisibleItemPosition()
                val adapter =
                    this@ItemShowRecyclerView.adapter as BaseQuickAdapter<*, *>
                // Runs on every scroll-state change, so it can fire several times per fling; with
                // 30 items and the last visible position at 25, 30 - 25 = 5 triggers it.
                if (adapter.data.size > 20 && adapter.data.size - lastItemVisible <= 5) {
                    preLoadMoreListener?.execute()
                }
                // Exposure is only checked once scrolling has come to rest.
                if (newState != SCROLL_STATE_IDLE) return
                reportExposedItems()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }


        })
    }

}
