/*
 * Sets up a media grid RecyclerView with four columns, large view caching and prefetch, and an
 * item decoration. It also pauses image loading during fast vertical flings. A fling above half
 * the maximum fling velocity pauses the image engine. Loading resumes after 1.2 s if the list is
 * still settling, or sooner when the user drags or the scroll goes idle. When the environment
 * reports useGlide, setup skips the fling part.
 */
package com.bytedance.mediachooser.gallery.utils

import android.content.Context
import android.view.View
import android.view.ViewConfiguration

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.mediachooser.gallery.view.MediaItemDecoration
import com.bytedance.mediachooser.image.utils.doInUIThreadDelay
import com.bytedance.mediachooser.settings.MediaChooserEnvironment

object RecyclerViewScrollHelper {

    private const val TAG = "RecyclerViewScrollHelper"

    private const val RECYCLERVIEW_CACHE_SIZE = 20

    private const val DEFAULT_FLING_SPEED_THRESHOLD = 3_000

    /**
     * Shared by every RecyclerView set up here. -1 means no fling is being timed; a fast fling
     * stores its start time, and the next idle state logs the elapsed time and resets it.
     */
    internal var flingStartTime: Long = -1

    private fun RecyclerView.initFlingOptimize(maxFlingSpeed: Int) {
        // With useGlide neither the fling listener nor the scroll listener is installed, so
        // loading is never paused here.
        if (MediaChooserEnvironment.useGlide){
            return
        }
        onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                // Only vertical speed counts; with a maximum fling velocity of 8000 px/s, flings
                // above 4000 pause loading.
                if (Math.abs(velocityY) > maxFlingSpeed) {
                    pauseImageLoad()
                    flingStartTime = System.currentTimeMillis()
                    // Resumes during a long fling so images can appear before it stops; if the
                    // list is already idle or dragging, those states have resumed loading already.
                    doInUIThreadDelay({
                        if (scrollState == RecyclerView.SCROLL_STATE_SETTLING){
                            resumeImageLoad()
                        }
                    }, 1_200)
                }
                // Returning false leaves the fling itself to RecyclerView's normal handling.
                return false
            }
        }
        addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {//不滑动
                        resumeImageLoad()
                        if (flingStartTime > 0) {
                            Logger.i(TAG, "Fling Time:${System.currentTimeMillis() - flingStartTime}")
                            flingStartTime = -1
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {//拖动
                        // A finger catching the list mid-fling restarts loading right away.
                        resumeImageLoad()
                    }
                }
            }

        })
    }

    internal fun pauseImageLoad() {
        MediaChooserEnvironment.imageEngine.pauseImageLoad()
    }

    internal fun resumeImageLoad() {
        MediaChooserEnvironment.imageEngine.resumeImageLoad()
    }

    fun initRecyclerView(
        context: Context?,
        view: RecyclerView?
    ) {
        // A null context or view makes the whole setup a no-op.
        context ?: return
        view ?: return
        val viewConfiguration = ViewConfiguration.get(context)
        // If no configuration is available, the 3000 default gives a threshold of 1500.
        val maxFlingSpeed = (viewConfiguration?.scaledMaximumFlingVelocity
            ?: DEFAULT_FLING_SPEED_THRESHOLD) / 2
        view.itemAnimator = null
        //设置缓存页数
        view.setItemViewCacheSize(RECYCLERVIEW_CACHE_SIZE)
        view.setHasFixedSize(true)
        //缓存预加载的数据数量
        val preExtraSpace = context.run {
            // Computed once at setup, e.g. a 1080 px wide screen gives 270 px of extra layout
            // space beyond the visible area.
            UIUtils.getScreenWidth(this) / 4
        }

        val layoutManager = object : GridLayoutManager(
            context,
            4 //显示列数
        ) {
            override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
                return preExtraSpace
            }
        }
        // Child views go back to the recycled pool when the RecyclerView detaches from its window.
        layoutManager.recycleChildrenOnDetach = true
        layoutManager.initialPrefetchItemCount = 40//可以通过预加更多条目到RecyclerView中，可以使快速的向上滑动更加流畅
        view.layoutManager = layoutManager
        // The decoration's column count must match the span count of 4 above.
        view.addItemDecoration(MediaItemDecoration(4))
        view.overScrollMode = View.OVER_SCROLL_NEVER
        view.initFlingOptimize(maxFlingSpeed)
    }

}
