/*
 * Turns RecyclerView scroll callbacks into visible-position ranges for a GalleryTrackable
 * listener. The constructor registers onScrollListener. When scrolling settles, or a layout pass
 * reports a zero-distance scroll, dispatchVisibleItems reads the visible bounds from the layout
 * manager and calls dispatchItemRange. That method forwards only the range that calcDiff on the
 * shared visibleRanges returns.
 */
package com.quasavex.assistantphone.connect.features.gallery.statistics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.gallery.track.GalleryTrackList
import app.gallery.track.GalleryTrackable
import com.bytedance.android.standard.tools.logging.Logger

class RecyclerViewItemVisibleDelegate(val recyclerView: RecyclerView) {
    /**
     * Optional receiver; while it is null, each range still goes through calcDiff, but nothing is
     * delivered.
     */
    var listener: GalleryTrackable? = null
    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Logger.d(TAG, "onScrollStateChanged: dispatchItemRange")
                dispatchVisibleItems(this@RecyclerViewItemVisibleDelegate)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Layout passes that change the visible range report dx and dy of 0, so only those
            // dispatch here; real scroll steps wait for the idle state above.
            if (dx != 0 || dy != 0) {
                return
            }
            Logger.d(TAG, "onScrolled: dispatchItemRange")
            dispatchVisibleItems(this@RecyclerViewItemVisibleDelegate)
        }
    }

    fun dispatchItemRange(first: Int, last: Int) {
        Logger.d(TAG, "doDispatch() called with: first = $first, last = $last")
        // -1 means no visible position, either from the layout manager or from the empty-span
        // fallback below; either end being -1 skips tracking.
        if (first == -1 || last == -1) {
            return
        }
        // do diff
        val diff = visibleRanges.calcDiff(first..last)
        Logger.i(TAG, "after diff $diff")
        // The listener receives the diff's bounds, not the raw visible range.
        if (diff == null) {
            return
        }
        listener?.dispatchItemRange(diff.first, diff.last)
    }

    /**
     * Declared before init, so it is initialized before the scroll listener is registered.
     */
    val visibleRanges = GalleryTrackList()

    init {
        recyclerView.addOnScrollListener(onScrollListener)
    }

    companion object {
        private const val TAG = "RecyclerViewItemVisibleTracker"

        fun dispatchVisibleItems(delegate: RecyclerViewItemVisibleDelegate) {
            val layoutManager = delegate.recyclerView.layoutManager
            if (layoutManager == null) {
                // 还没设置 LayoutManager
                return
            }
            // GridLayoutManager subclasses LinearLayoutManager and lands here; any other layout
            // manager dispatches nothing.
            if (layoutManager is LinearLayoutManager) {
                delegate.dispatchItemRange(
                    layoutManager.findFirstVisibleItemPosition(),
                    layoutManager.findLastVisibleItemPosition()
                )
            } else if (layoutManager is StaggeredGridLayoutManager) {
                // Across spans, the lowest first position and the highest last position bound the
                // range: firsts [4, 3] and lasts [9, 10] give 3..10.
                val posArray = layoutManager.findFirstVisibleItemPositions(null)
                val firstVisibleItemPosition = posArray.minOrNull() ?: -1

                val posArray2 = layoutManager.findLastVisibleItemPositions(null)
                val lastVisibleItemPos = posArray2.maxOrNull() ?: -1
                delegate.dispatchItemRange(firstVisibleItemPosition, lastVisibleItemPos)

            }
        }
    }
}
