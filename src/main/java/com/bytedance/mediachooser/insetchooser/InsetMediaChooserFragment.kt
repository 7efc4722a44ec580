/*
 * Runs the media chooser inside a host's bottom sheet instead of its own activity. Results,
 * finishing, selection changes and album-show events go to an InsetStateListener supplied by the
 * host. initInsetView takes the bars and pager, hides the top bar and turns off dragging and
 * paging. After layout it lifts the bottom bar by the root height minus initPeekHeight. The host
 * then moves the bar with onPreParentOffset, unlocks paging with enableViewPagerScroll, fades the
 * top bar in with showActionBar and clears picks through unSelectImage and unSelectVideo.
 */
package com.bytedance.mediachooser.insetchooser

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.baseui.DragableRelativeLayout
import com.bytedance.mediachooser.baseui.MediaRecyclerView
import com.bytedance.mediachooser.gallery.MainMediaFragment
import com.bytedance.mediachooser.gallery.localalbum.NewLocalAlbumFragment
import com.bytedance.mediachooser.gallery.view.MediaChooserViewPager
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.VideoAttachment
import com.bytedance.mediachooser.tab.MediaTabEnum
import com.bytedance.mediachooser.track.LABEL1_IMG
import com.bytedance.mediachooser.track.LABEL2_CHOOSER
import com.bytedance.mediachooser.track.LABEL3_INSET_ALBUM
import com.bytedance.mediachooser.track.LABEL4_ENTER
import com.bytedance.mediachooser.track.actionTrackDelegateInstance
import com.bytedance.mediachooser.utils.gone
import com.bytedance.mediachooser.utils.show
import com.bytedance.ugc.publishmediamodel.Image
import com.bytedance.ugc.publishmediamodel.Video

class InsetMediaChooserFragment : MainMediaFragment() {

    private var topBar : View? = null
    private var bottomBar : View? = null
    private var viewPager : MediaChooserViewPager? = null
    /**
     * Resting bottom margin of the bottom bar, set to the root height minus initPeekHeight (2000 -
     * 600 = 1400). It stays 0 until the runnable posted in initInsetView runs.
     */
    private var maxBottomBarMargin : Int = 0
    /**
     * Must be set before initInsetView's posted runnable runs, or the bar is lifted by the full
     * root height.
     */
    var initPeekHeight = 0
    val handler = Handler(Looper.getMainLooper())

    var insetStateListener: InsetStateListener? = null

    interface InsetStateListener {
        // 当主动调用finish的时候，需要通知外部，让bottom sheet切换状态，完成关闭动画
        fun onFinish()
        // 当选择了一张新图，外部需要更新bottom sheet的view
        fun onImageSelected(attachment: ImageAttachment, selected : Boolean)
        // 当选择了一个新视频，更新bottom sheet
        fun onVideoSelected(attachment: VideoAttachment, selected : Boolean)
        // 得到behavior的各种状态
        val behaviorState : Int
        // 在使用inset chooser的时候，上面一个tab的fragment回调
        fun onAlbumShow()
        // 当外部需要当前的结果的时候，进行setResult的处理
        fun onInsetSerResult(resultCode: Int, data: Intent?)
    }

    /**
     * Walks the whole view tree. Horizontal LinearLayoutManager lists are always turned off
     * whatever enable says. A MediaRecyclerView with forceDisableNestedScroll is then forced off,
     * so this second check overrides the first. ViewGroups, RecyclerViews included, recurse into
     * their children.
     */
    private fun enableNestedScroll(view: View, enable: Boolean) {
        if (view is RecyclerView) {
            val manager = view.layoutManager
            if (manager is LinearLayoutManager && manager.orientation == LinearLayoutManager.HORIZONTAL) {
                view.isNestedScrollingEnabled = false
            } else {
                view.isNestedScrollingEnabled = enable
            }
        }
        if (view is MediaRecyclerView) {
            if (view.forceDisableNestedScroll) {
                view.isNestedScrollingEnabled = false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                enableNestedScroll(view.getChildAt(i), enable)
            }
        }
    }

    private fun getLocalAlbumFragment() : NewLocalAlbumFragment? {
        // Returns null when no tab matches LOCAL_IMAGE's key or its fragment is another type. The
        // unselect methods then do nothing.
        return tabFragmentList.firstOrNull { it.tab.id == MediaTabEnum.LOCAL_IMAGE.key }?.fragment as? NewLocalAlbumFragment
    }

    private fun initViewPager(){
        // Paging stays locked until the host calls enableViewPagerScroll.
        viewPager?.enableScroll = false
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only the child whose index equals the selected position keeps nested scrolling.
            // Every other child has it turned off for its whole subtree.
            override fun onPageSelected(position: Int) {
                viewPager?.apply {
                    for (i in 0 until this.childCount) {
                        val child = getChildAt(i)
                        if (child == null) {
                            continue
                        } else {
                            if (position == i) {
                                enableNestedScroll(child, true)
                            } else {
                                enableNestedScroll(child, false)
                            }
                            view?.requestLayout()
                        }
                    }
                }
            }

        })
    }

    private fun setBottomBarBottomMargin(margin : Int){
        val lp = bottomBar?.layoutParams
        // Only RelativeLayout params are handled; with any other type the margin is left
        // unchanged. Reassigning layoutParams makes the new margin take effect.
        if (lp is RelativeLayout.LayoutParams) {
            lp.bottomMargin = margin
            bottomBar?.layoutParams = lp
        }
    }

    override fun initInsetView(topBar: View?, bottomBar: View?, dragLayout: DragableRelativeLayout?, viewPager: MediaChooserViewPager?) {
        super.initInsetView(topBar, bottomBar, dragLayout, viewPager)
        dragLayout?.setDragable(false)
        this.topBar = topBar
        this.bottomBar = bottomBar
        this.viewPager = viewPager
        initViewPager()
        this.topBar?.gone()
        this.bottomBar?.isClickable = true

        view?.let { rootView ->
            rootView.post {
                maxBottomBarMargin = rootView.height - initPeekHeight
                setBottomBarBottomMargin(maxBottomBarMargin)
            }
        }
    }

    override fun setResult(resultCode: Int, data: Intent?) {
        // Results go to the host listener instead of an activity result.
        insetStateListener?.onInsetSerResult(resultCode, data)
    }

    override fun setActivityDim(dim: Float) {
        // No-op.
    }

    /**
     * The listener gets mediaInfo.isSelect as it stands after super.onItemSelected has run.
     * MediaInfo types other than image and video are not forwarded.
     */
    override fun onItemSelected(mediaInfo: AlbumHelper.MediaInfo) {
        super.onItemSelected(mediaInfo)
        if (mediaInfo is AlbumHelper.ImageInfo) {
            insetStateListener?.apply {
                val imageAttachment = ImageAttachment.createImageAttachment(mediaInfo)
                onImageSelected(imageAttachment, mediaInfo.isSelect)
            }
        } else if (mediaInfo is AlbumHelper.VideoInfo) {
            insetStateListener?.apply {
                val videoAttachment = VideoAttachment.createVideoAttachment(mediaInfo)
                onVideoSelected(videoAttachment, mediaInfo.isSelect)
            }
        }
    }

    /**
     * Closing is left to the host through onFinish. Nothing is closed when no listener is set.
     */
    override fun finishWithAnimation() {
        insetStateListener?.apply {
            onFinish()
        }
    }

    /**
     * Same as finishWithAnimation: only the listener's onFinish is called.
     */
    override fun finishActivity() {
        insetStateListener?.apply {
            onFinish()
        }
    }

    override fun isInsetMode(): Boolean {
        return true
    }

    fun enableViewPagerScroll() {
        viewPager?.enableScroll = true
    }

    /**
     * The bar's margin tracks the sheet's new top only while that top is below maxBottomBarMargin.
     * Example: max 1400, parent.top 1500, offset -200 gives 1300, so the margin becomes 1300. A
     * top of 1400 or more leaves the margin as it was.
     */
    fun onPreParentOffset(parent: View, offset: Int) {
        val top = parent.top + offset
        if (top < maxBottomBarMargin) {
            setBottomBarBottomMargin(top)
        }
    }

    /**
     * Behavior state 0 means true. A null listener gives null == 0, which is false.
     */
    override fun useInsetPreviewParams() = insetStateListener?.behaviorState == 0

    override fun getInsetPreviewParams(): Bundle {
        val bundle = Bundle()
        // Previews opened from this chooser have image editing turned off.
        bundle.putBoolean("key_preview_ban_image_edit", true)
        return bundle
    }

    override fun onAlbumShow() {
        insetStateListener?.onAlbumShow()
    }

    fun unSelectImage(image : Image) {
        getLocalAlbumFragment()?.unSelectItemForInset(image.local_uri)
    }

    fun unSelectVideo(video : Video) {
        // A null localPath is passed as an empty string.
        getLocalAlbumFragment()?.unSelectItemForInset(video.localPath ?: "")
    }

    fun showActionBar() {
        topBar?.apply {
            // Fades in only when the bar is not already visible, so repeated calls do not restart
            // the animation. Alpha is set to 0 before show so the fade begins from transparent.
            if (this.visibility != View.VISIBLE) {
                alpha = 0f
                show()
                ObjectAnimator.ofFloat(this,"alpha", 0f, 1f).apply {
                    duration = 150
                }.start()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ends the tracked event labelled image, chooser, inset album and enter, with an empty
        // action name, each time the view is created.
        actionTrackDelegateInstance.endEvent(
            mutableListOf(LABEL1_IMG,
                LABEL2_CHOOSER,
                LABEL3_INSET_ALBUM,
                LABEL4_ENTER),
            actionName = "")
    }
}
