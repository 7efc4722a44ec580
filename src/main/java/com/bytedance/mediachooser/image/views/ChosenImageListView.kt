/*
 * Shows a horizontal strip of chosen image thumbnails whose height and alpha follow a
 * spring-interpolated animator, expanding when the first image arrives and collapsing when the
 * last one is removed. Callers change the list through addData, removeData, replaceData and
 * setData, and the inner adapter holds the path list plus one selected path. Its rows report taps
 * back through OnImageSelectListener. The first init block inflates the layout and wires the
 * RecyclerView. The second builds the animator, whose end handler resets isHiding and clears the
 * list after a full fade-out.
 */
package com.bytedance.mediachooser.image.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bytedance.mediachooser.baseui.MediaChooserImageView
import com.bytedance.mediachooser.baseui.animation.SpringInterpolator
import com.bytedance.mediachooser.image.utils.CenterLayoutManager
import com.bytedance.mediachooser.image.utils.isUrl
import com.bytedance.mediachooser.utils.DebouncingOnClickListener
import com.bytedance.mediachooser.utils.dip2pxInt
import com.bytedance.mediachooser.utils.hide
import com.bytedance.mediachooser.utils.show
import com.quasavex.assistantphone.R
import java.io.File

class ChosenImageListView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * onImageSelect receives the tapped path and its index at tap time, and the other two
     * callbacks bracket every show or hide animation.
     */
    interface OnImageSelectListener {

        fun onImageSelect(path: String, currentPosition: Int)

        fun onAnimationStart()

        fun onAnimationEnd()
    }

    /**
     * View.inflate with this as root attaches the layout to this view and returns it, so
     * findViewById searches this view's own children.
     */
    private var view : View
    private var imageListView: RecyclerView? = null
    val layoutId: Int = R.layout.mediachooser_chosen_image_list_view
    var onImageSelectListener: OnImageSelectListener? = null

    /**
     * Full expanded height, which setHeight scales by the animator factor: a factor of 0.5 gives
     * 44dp.
     */
    private val maxHeight: Int = 88.dip2pxInt()

    private fun bindView() {
        imageListView = view.findViewById(R.id.ve_image_list)
    }

    private val imageListAdapter = ImageListAdapter()

    private val springInterpolator = SpringInterpolator(4.0f)

    private val showAnimation: ValueAnimator

    /**
     * Set by hideWithAnimation and reset in the animator's end callback; addData reads it to drop
     * the item a running hide still holds.
     */
    private var isHiding = false

    /**
     * Animator.cancel also fires onAnimationEnd, which resets isHiding, so the flag must be set
     * after cancelling or it would be cleared at once.
     */
    private fun hideWithAnimation() {
        showAnimation.cancel()
        isHiding = true
        showAnimation.setFloatValues(1.0f, 0.0f)
        showAnimation.start()
    }

    /**
     * With change animations off, the notifyItemChanged calls from setSelect and replaceData
     * redraw rows in place instead of cross-fading them.
     */
    private fun initView() {
        (this.imageListView?.itemAnimator as? SimpleItemAnimator)?.let {
            it.supportsChangeAnimations = false
        }

        val linearLayoutManager = CenterLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        imageListView?.layoutManager = linearLayoutManager
        imageListView?.adapter = imageListAdapter
        imageListView?.addItemDecoration(SpacesItemDecoration())
        imageListAdapter.notifyDataSetChanged()
    }

    /**
     * Cancelling a running hide also fires its end callback, which resets isHiding; the strip then
     * grows from fully collapsed.
     */
    private fun showWithAnimation() {
        showAnimation.cancel()
        showAnimation.setFloatValues(0f, 1.0f)
        showAnimation.start()
    }

    private val animatorDuration = 300L

    fun addData(path: String) {
        // Only the empty-to-one transition animates; later additions just refresh the list.
        // A running hide still holds the removed last item, which is dropped here.
        if (isHiding) {
            imageListAdapter.datas.clear()
        }
        if (imageListAdapter.datas.isEmpty()) {
            showWithAnimation()
        }
        imageListAdapter.datas.add(path)
        imageListAdapter.notifyDataSetChanged()
    }

    private val cachedImagePathList = ArrayList<String>()

    /**
     * Inflates a holder with the adapter's row layout, binds the path so its thumbnail starts
     * loading, and puts it in the RecyclerView's recycled pool. Empty paths, paths already in the
     * list and paths already cached are skipped, and nothing happens before the RecyclerView is
     * bound.
     */
    fun cacheItemView(path: String) {
        if (path.isNotEmpty() && !imageListAdapter.datas.contains(path) && !cachedImagePathList.contains(path)) {
            imageListView?.let { tempImageListView ->
                context?.let {
                    LayoutInflater.from(it).inflate(imageListAdapter.layoutId, tempImageListView, false).run {
                        val holder = ChosenViewHolder(this)
                        holder.bindData(path)
                        tempImageListView.recycledViewPool.putRecycledView(holder)
                        cachedImagePathList.add(path)
                    }
                }
            }

        }
    }

    /**
     * With two or more items the path is removed at once. For the last item the data is kept and
     * only the hide animation runs, and the end callback clears the list once alpha reaches 0.
     * Example: ["a"] then removeData("a") keeps ["a"] visible while it fades.
     */
    fun removeData(path: String) {
        if (imageListAdapter.datas.size > 1) {
            imageListAdapter.datas.remove(path)
            imageListAdapter.notifyDataSetChanged()
        } else {
            hideWithAnimation()
        }
    }

    /**
     * Indexes outside the list are ignored, and the selection moves with the replaced slot.
     * Example: ["a","b"] with "b" selected, then replaceData("c", 1) gives ["a","c"] with "c"
     * selected.
     */
    fun replaceData(path: String, index: Int) {
        if (index in 0..(imageListAdapter.datas.size - 1)) {
            val oldData = imageListAdapter.datas[index]
            if (oldData == imageListAdapter.selectedPath) {
                imageListAdapter.selectedPath = path
            }
            imageListAdapter.datas[index] = path
            imageListAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Shows or hides instantly without animating, and the adapter resets the selection to the
     * first path.
     */
    fun setData(datas: List<String>) {
        imageListAdapter.setData(datas)
        if (datas.isEmpty()) {
            hide()
        } else {
            show()
        }
    }

    /**
     * Called on every animator frame. The height is truncated to whole pixels and left unchanged
     * while layoutParams is null, and a factor of 0 or below hides the view.
     */
    fun setHeight(factor: Float) {
        val h = maxHeight * factor
        val layoutParams = layoutParams
        layoutParams?.let {
            it.height = h.toInt()
            setLayoutParams(it)
        }
        if (factor <= 0) {
            hide()
        } else {
            show()
        }
    }

    fun setSelect(path: String) {
        imageListAdapter.setSelect(path)
    }

    fun size(): Int = imageListAdapter.itemCount

    /**
     * Works only when the layout manager is the CenterLayoutManager set in initView, and passes a
     * fresh RecyclerView.State.
     */
    fun smoothScrollToPosition(position: Int) {
        imageListView?.let {
            (it.layoutManager as? CenterLayoutManager)?.smoothScrollToPosition(it, RecyclerView.State(), position)
        }
    }

    inner class ImageListAdapter : RecyclerView.Adapter<ChosenViewHolder>() {

        /**
         * Paths in display order; the outer view changes this list directly and then notifies the
         * adapter itself.
         */
        var datas = ArrayList<String>()

        val layoutId = R.layout.mediachooser_chosen_image_item_view

        /**
         * "-" marks no selection; indexOf finds it in no row unless a path is literally "-".
         */
        var selectedPath = "-"

        override fun getItemCount(): Int = datas.size

        fun setData(datas: List<String>) {
            this.datas.clear()
            this.datas.addAll(datas)
            selectedPath = if (datas.isNotEmpty()) datas[0] else "-"
            notifyDataSetChanged()
        }

        /**
         * Only the previously and newly selected rows are rebound. A path not in the list still
         * becomes selectedPath, but no row lights up for it.
         */
        fun setSelect(path: String) {
            val oldSelect = datas.indexOf(selectedPath)
            val newSelect = datas.indexOf(path)
            selectedPath = path
            if (oldSelect >= 0) {
                notifyItemChanged(oldSelect)
            }
            if (newSelect >= 0) {
                notifyItemChanged(newSelect)
            }
        }

        /**
         * The selection state is refreshed on every bind. The thumbnail and click listener are
         * rebound only when the holder shows another path, so selection changes do not reload
         * images. The click looks up the index when tapped because positions shift after removals.
         */
        override fun onBindViewHolder(holder: ChosenViewHolder, position: Int) {
            if (position in 0 until datas.size) {
                datas[position].let { path ->
                    val selected = selectedPath == path
                    holder.image.isSelected = selected
                    if (path != holder.imagePath) {
                        holder.bindData(path)
                        holder.itemView.setOnClickListener(object : DebouncingOnClickListener() {
                            override fun doClick(v: View) {
                                val pos = datas.indexOf(path)
                                this@ChosenImageListView.onImageSelectListener?.onImageSelect(path, pos)
                            }
                        })
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChosenViewHolder {
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false).run {
                return ChosenViewHolder(this)
            }
        }
    }

    class SpacesItemDecoration() : RecyclerView.ItemDecoration() {

        /**
         * Pads the row ends with 10dp before the first item and 14dp after the last, and a single
         * item gets both.
         */
        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            if (itemPosition == 0) {
                outRect.left = 10.dip2pxInt()
            }
            if (itemPosition == (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.right = 14.dip2pxInt()
            }
        }
    }

    class ChosenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: MediaChooserImageView = itemView.findViewById<MediaChooserImageView>(R.id.ve_filter_image_shortcut)

         /**
          * Pixel size of the 56dp thumbSize, passed as both load width and height.
          */
         val size = thumbSize.dip2pxInt()


        /**
         * Empty until the first bind; comparing against it skips reloading an image already shown.
         */
        var imagePath = ""

        fun bindData(path: String) {
            if (path.isEmpty()) {
                return
            }
            if (imagePath != path) {
                imagePath = path
                val uri = if (isUrl(imagePath) || imagePath.startsWith("content://") || imagePath.startsWith("file://")) {
                    Uri.parse(imagePath)
                } else {
                    Uri.fromFile(File(imagePath))
                }.toString()
                this.image.loadImage(Uri.parse(uri), size, size)
            }
        }
    }

    /**
     * Runs after the property initializers declared above it, so imageListAdapter already exists
     * when initView attaches it.
     */
    init {
        view = View.inflate(context, layoutId, this)
        bindView()
        initView()
    }

    // Drives the view's height and the list's alpha; once fully faded out the list data is cleared
    init {
        showAnimation = ValueAnimator.ofFloat(0f, 1.0f).apply {
            interpolator = springInterpolator
            duration = animatorDuration
            addUpdateListener {
                (it.animatedValue as? Float)?.let { factor ->
                    this@ChosenImageListView.setHeight(factor)
                    this@ChosenImageListView.imageListView?.alpha = factor
                }
            }
            addListener(object : Animator.AnimatorListener {
                // Also runs when the animator is cancelled. Alpha is at or below 0 only once a
                // hide has reached its last frame, and only then is the held data dropped.
                override fun onAnimationEnd(animation: Animator) {
                    this@ChosenImageListView.isHiding = false
                    this@ChosenImageListView.imageListView?.let {
                         if (it.alpha <= 0) {
                            this@ChosenImageListView.imageListAdapter.datas.clear()
                            this@ChosenImageListView.imageListAdapter.notifyDataSetChanged()
                        }
                    }
                    this@ChosenImageListView.onImageSelectListener?.onAnimationEnd()
                }

                // Makes the view visible before the first frame, because setHeight hides it
                // whenever the factor is at or below 0.
                override fun onAnimationStart(animation: Animator) {
                    show()
                    this@ChosenImageListView.onImageSelectListener?.onAnimationStart()

                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    companion object {

        /**
         * Thumbnail edge length in dp.
         */
        const val thumbSize = 56
    }
}
