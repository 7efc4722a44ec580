/*
 * Backs a RecyclerView grid of local album media. Each MediaInfo becomes an image, video or camera
 * tile, and its picture, order number and faded state come from the adapter's lists and from the
 * shared selection counts in MediaInfoManager. setList fills showItemDataList, with the camera
 * entry first when enabled, and onBindViewHolder records each bound holder in viewHolderMap so
 * that later selection changes redraw only the visible tiles. Holders are taken first from caches
 * that initViewHolderCache fills on an IO thread at construction, and are otherwise inflated on
 * demand. Order numbers come from numIndicatorData, which callers keep current through
 * updateNumIndicatorData.
 */
package com.bytedance.mediachooser.gallery.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.string.StringUtils
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.image_engine.fresco.FrescoImageConfig
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.baseui.MediaChooserImageView
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.mediachooser.helper.MediaInfoManager
import com.bytedance.mediachooser.image.utils.getApplicationContext
import com.bytedance.mediachooser.monitor.onImgSetEvent
import com.bytedance.mediachooser.settings.MediaChooserEnvironment
import com.bytedance.mediachooser.tab.MediaTabEnum
import com.bytedance.mediachooser.utils.getGlideService
import com.bytedance.mediachooser.utils.hide
import com.bytedance.mediachooser.utils.show
import com.quasavex.assistantphone.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listener passed in receives taps on a tile's checkbox area. config supplies the selection
 * limits and modes that every refresh reads, and bucketType decides which holder types are
 * pre-inflated and whether the camera tile may appear.
 */
class GalleryImageAdapter(
    onItemSelectedListener: OnItemSelectedListener?,
    config: ImageChooserConfig,
    context: Context,
    bucketType: AlbumHelper.BucketType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context
    private val bucketType: AlbumHelper.BucketType
    private var onItemSelectedListener: OnItemSelectedListener?
    private var mediaChooserConfig: ImageChooserConfig? = null
    /**
     * Resolved once at construction, so the non-null assertion throws if no application context is
     * available at that moment; it is only used to compute itemWidth.
     */
    private var appContext: Context = getApplicationContext()!!

    /**
     * Overlay on unselected tiles that can no longer be picked, so they look faded.
     */
    private val colorHalfWhite = Color.parseColor("#7FFFFFFF")

    /**
     * Overlay on selected tiles, darkening the picture behind the order number.
     */
    private val colorHalfBlack = Color.parseColor("#7F000000")

    //最多缓存多少个holder
    private val holderCacheSize = 40

    /**
     * Uri strings in the order they were selected; a tile's number is its index here plus one. The
     * capacity given in init only sets an initial size and does not cap the list.
     */
    private var numIndicatorData = ArrayList<String>()
    private var showCheckbox = true
    /**
     * Rows actually displayed: the camera entry, when present, sits at index 0 and the media
     * follow. mediaList holds the same media without the camera entry, so indexes in the two lists
     * differ by one while the camera tile is shown.
     */
    private val showItemDataList = ArrayList<AlbumHelper.MediaInfo>()
    val mediaList = ArrayList<AlbumHelper.MediaInfo>()

    /**
     * Single instance marking the camera tile. getItemViewType matches it by type, and
     * showCameraForeground uses it as the key into viewHolderMap.
     */
    private val fakeCameraMedia = FakeCameraMedia()
    var onItemClickListener: OnItemClickListener? = null
    /**
     * showCameraItem and isTakeVideo are read only inside setList, so a change takes effect at the
     * next setList call.
     */
    var showCameraItem = false
    var isTakeVideo = false

    /**
     * Maps each bound item to the holder showing it. It is filled in onBindViewHolder and pruned
     * in onViewRecycled, so it only reaches tiles that are bound and not yet recycled, and every
     * refresh path goes through it.
     */
    private val viewHolderMap =
        ConcurrentHashMap<AlbumHelper.MediaInfo, RecyclerView.ViewHolder>()

    var cameraClickListener: View.OnClickListener? = null

    private var currentBucketInfo: AlbumHelper.BucketInfo? = null

    /**
     * May be null. In that case no holders are pre-inflated, layouts are inflated with
     * LayoutInflater, and pictures load through loadImage instead of loadImageGlide.
     */
    private val glideService: IMediaChooserDepend? = getGlideService()
    private val videoLayoutId =
        R.layout.mediachooser_new_item_video_album_recycler_andinflater
    private val imageLayoutId =
        R.layout.mediachooser_new_item_image_album_recycler_andinflater
    private val cameraLayoutId =
        R.layout.mediachooser_new_item_take_photo_recycler_andinflater

    /**
     * Pre-inflated holders are added on an IO thread and taken on the main thread in
     * onCreateViewHolder, hence the concurrent list types and the volatile camera slot.
     */
    private val imageHolderCache = CopyOnWriteArrayList<ImageViewHolder>()
    private val videoHolderCache = CopyOnWriteArrayList<VideoViewHolder>()

    @Volatile
    private var cameraHolderCache: CameraViewHolder? = null
    /**
     * Tile side in pixels: screen width minus five 4dp gaps, split over six columns. For example,
     * a 1080px screen at density 3 gives (1080 - 12*5) / 6 = 170.
     */
    private var itemWidth = (UIUtils.getScreenWidth(appContext)
            - UIUtils.dip2Px(appContext, 4f).toInt() * 5) / 6

    /**
     * Fields are assigned before initViewHolderCache starts, because the background task reads
     * context, bucketType and the layout ids.
     */
    init {

        this.context = context
        this.bucketType = bucketType
        this.onItemSelectedListener = onItemSelectedListener
        mediaChooserConfig = config

        numIndicatorData = ArrayList(config.maxImageSelectCount)
        initViewHolderCache()

    }

    /**
     * Entry for the camera tile. It carries empty URIs, an empty path and media type -1, so no
     * picture is loaded for it; it is only recognised by type in getItemViewType and used as a map
     * key.
     */
    class FakeCameraMedia : AlbumHelper.MediaInfo() {


        override fun getThumbnailsUri(): Uri {
            return Uri.EMPTY
        }

        override fun getUri(): Uri {
            return Uri.EMPTY
        }


        override fun getMediaType(): Int {
            return -1
        }

        override fun getShowImagePath(): String {
            return ""
        }
    }

    /**
     * Replaces the displayed rows with mediaInfos, treating null as empty. The camera entry is
     * prepended only when showCameraItem is set, isTakeVideo is not, and the bucket type is not
     * MEDIA_ALL. By default it sends a partial update, which suits appending more items to the
     * same bucket.
     */
    fun setList(
        mediaInfos: List<AlbumHelper.MediaInfo>?,
        bucketInfo: AlbumHelper.BucketInfo,
        refreshAll: Boolean = false
    ) {

        // Copied before clearing, so the old size is still known when the notification is chosen
        // below.
        val oldList = showItemDataList.toMutableList()
        mediaList.clear()
        showItemDataList.run {
            clear()
            if (this@GalleryImageAdapter.showCameraItem && !isTakeVideo && bucketType != AlbumHelper.BucketType.MEDIA_ALL) {
                add(fakeCameraMedia)
            }
        }
        mediaList.addAll(mediaInfos ?: emptyList())
        showItemDataList.addAll(mediaInfos ?: emptyList())
        /**
         * refresh all items if refreshAll is set, a new bucketInfo arrived
         * or the list got shorter, otherwise only notify the appended range
         */
        if (refreshAll || currentBucketInfo != bucketInfo || showItemDataList.size < oldList.size) {
            notifyDataSetChanged()
        } else {
            // Same bucket and the list grew, so only the tail is announced. For example, 20 old
            // rows and 30 new ones give notifyItemRangeInserted(20, 10); rows already shown are
            // not rebound, so pass refreshAll when earlier items change.
            notifyItemRangeInserted(oldList.size, showItemDataList.size - oldList.size)
        }
        // Stored after the comparison so the next call can tell whether the bucket changed; the
        // check uses BucketInfo equality.
        currentBucketInfo = bucketInfo

    }

    /**
     * controls whether the checkbox view is shown
     *
     * @param showCheckbox
     */
    fun setShowCheckbox(showCheckbox: Boolean) {
        // Tiles already on screen pick this up only when they are rebound or refreshed.
        this.showCheckbox = showCheckbox
    }

    /**
     * update indicator data with setting
     *
     * @param isSelected
     * @param uriString
     */
    fun updateNumIndicatorData(isSelected: Boolean, uriString: String?) {
        // Null or empty uris are ignored, and selecting a uri that is already listed does nothing,
        // so no number appears twice.
        if (uriString.isNullOrEmpty()) {
            return
        }
        if (isSelected) {
            if (numIndicatorData.indexOf(uriString) == -1) {
                numIndicatorData.add(uriString)
                refreshAllItemView()
            }
        } else {
            // Removing an entry shifts every later entry down by one, so all visible tiles are
            // redrawn. With [a, b, c], deselecting a makes b show 1 and c show 2.
            numIndicatorData.remove(uriString)
            refreshAllItemView()
        }
    }

    /**
     * 更新所有的序号数据，直接会更新所有ITEM，新设定条目数据
     *
     * @param newData
     */
    fun updateNumIndicatorData(newData: List<String>) {
        val tempNumList = numIndicatorData.toMutableList()
        tempNumList.addAll(newData)
        // The list is replaced by newData, whose order becomes the numbering, and visible tiles
        // redraw at once.
        numIndicatorData.clear()
        numIndicatorData.addAll(newData)
        refreshAllItemView()
    }


    /**
     * 直接更新所有的value
     */
    private fun refreshAllItemView() {
        // Only holders in viewHolderMap are touched. Tiles bound later still show the new numbers,
        // because onBindData ends with refreshNumberNoAnimation. The camera holder passes through
        // here, but its refresh methods are empty.
        for ((_, value) in viewHolderMap) {
            if (value is BaseMediaViewHolder) {
                value.refreshNumberNoAnimation()
            }
        }
    }

    override fun getItemCount(): Int {
        return showItemDataList.size
    }

    /**
     * The camera entry is tested after the image and video types. Any other item gets the default
     * type, which onCreateViewHolder handles as an image.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is AlbumHelper.ImageInfo -> {
                ITEM_VIEW_TYPE_IMAGE
            }
            is AlbumHelper.VideoInfo -> {
                ITEM_VIEW_TYPE_VIDEO
            }
            is FakeCameraMedia -> {
                ITEM_VIEW_TYPE_CAMERA
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    /**
     * Recording the holder after binding lets refreshItemViewWithAnimation, refreshAllItemView and
     * showCameraForeground reach the tile showing a given item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.d("MediaChooserDebug", "onBindViewHolder $position")
        val item = getItem(position)
        // 绑定数据
        if (holder is BaseMediaViewHolder) {
            holder.onBindData(item)
        }
        if (item != null) {
            viewHolderMap[item] = holder
        }
    }

    /**
     * For each type, a cached holder is taken first and removed from its cache so that it is never
     * handed out twice. Otherwise the layout is inflated through glideService and, if that yields
     * null, with LayoutInflater against parent without attaching. Cached views were inflated with
     * the adapter's context rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Logger.d("MediaChooserDebug", "onCreateViewHolder $viewType")
        var view: View?
        val baseMediaViewHolder: BaseMediaViewHolder
        when (viewType) {
            ITEM_VIEW_TYPE_VIDEO -> {
                val videoViewHolder = videoHolderCache.firstOrNull()
                if (videoViewHolder != null) {
                    Logger.i(TAG, "onCreateViewHolder use videoHolderCache")
                    videoHolderCache.remove(videoViewHolder)
                    baseMediaViewHolder = videoViewHolder
                } else {
                    view = glideService?.inflateViewByAndInflater(context, videoLayoutId)
                    if (view == null) {
                        view =
                            LayoutInflater.from(parent.context)
                                .inflate(videoLayoutId, parent, false)

                    }
                    baseMediaViewHolder = VideoViewHolder(view)
                }

            }

            // Only one camera holder is cached. The slot is cleared after use, so any later camera
            // holder is inflated.
            ITEM_VIEW_TYPE_CAMERA -> {
                val cachedCameraHolder = cameraHolderCache
                if (cachedCameraHolder != null) {
                    Logger.i(TAG, "onCreateViewHolder use cameraHolder")
                    baseMediaViewHolder = cachedCameraHolder
                    cameraHolderCache = null
                } else {
                    view = glideService?.inflateViewByAndInflater(context, cameraLayoutId)
                    if (view == null) {
                        view =
                            LayoutInflater.from(parent.context)
                                .inflate(cameraLayoutId, parent, false)
                    }
                    baseMediaViewHolder = CameraViewHolder(view)
                }

            }
            else -> {
                // Also serves view types other than video and camera, including the default type.
                val imageViewHolder = imageHolderCache.firstOrNull()
                if (imageViewHolder != null) {
                    Logger.i(TAG, "onCreateViewHolder use imageHolderCache")
                    imageHolderCache.remove(imageViewHolder)
                    baseMediaViewHolder = imageViewHolder
                } else {
                    view = glideService?.inflateViewByAndInflater(context, imageLayoutId)
                    if (view == null) {
                        view =
                            LayoutInflater.from(parent.context)
                                .inflate(imageLayoutId, parent, false)
                    }
                    baseMediaViewHolder = ImageViewHolder(view)
                }
            }
        }
        return baseMediaViewHolder
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    private fun getItem(position: Int): AlbumHelper.MediaInfo? {
        return showItemDataList.getOrNull(position)
    }

    /**
     * Drops the entry keyed by the holder's last bound data, so refreshes stop reaching a view
     * that may be rebound to another item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BaseMediaViewHolder) {
            val mediaInfo = holder.mediaData
            mediaInfo?.let { viewHolderMap.remove(it) }
        }
    }

    /**
     * Animates only the tile of itemData, and only while it is bound; null or off-screen items are
     * ignored, and other tiles' numbers are left as they are.
     */
    fun refreshItemViewWithAnimation(itemData: AlbumHelper.MediaInfo?) {
        itemData ?: return
        val holder = viewHolderMap[itemData]
        if (holder is BaseMediaViewHolder) {
            holder.refreshNumberWithAnimation()
        }
    }

    /**
     * Camera tile: taps go to cameraClickListener, and it shows no order number, so its refresh
     * methods are empty. Its foreground view is switched by showCameraForeground during media tile
     * refreshes.
     */
    inner class CameraViewHolder(itemView: View) : BaseMediaViewHolder(itemView) {

        private var foregroundView: View? = null

        init {
            // The holder may be built on the background thread, so cameraClickListener is read
            // when the tile is clicked and a listener assigned later still applies.
            itemView.setOnClickListener { v -> cameraClickListener?.onClick(v) }
            // If the layout lacks this view, showForegroundView does nothing.
            foregroundView = itemView.findViewById(R.id.mediachooser_foreground_view)
        }

        override fun initView(itemView: View) {}

        override fun onBindData(mediaInfo: AlbumHelper.MediaInfo?) {
            // Storing the data lets onViewRecycled remove the camera entry from viewHolderMap.
            this.mediaData = mediaInfo
        }

        override fun refreshNumberWithAnimation() {

        }

        override fun refreshNumberNoAnimation() {

        }

        fun showForegroundView(show: Boolean) {
            if (show) {
                foregroundView?.show()
            } else {
                foregroundView?.hide()
            }
        }
    }

    /**
     * 显示时长的视频
     */
    inner class VideoViewHolder(itemView: View) : BaseMediaViewHolder(itemView) {

        private var imageView: MediaChooserImageView? = null
        private var videoDuration: TextView? = null
        private var numberTextView: TextView? = null
        private var checkBoxCircle: RelativeLayout? = null
        private var numCheckboxContainer: RelativeLayout? = null
        private var videoDisable: View? = null

        /**
         * Views are looked up by id; a missing one stays null, and every later use is null-safe.
         */
        override fun initView(itemView: View) {
            imageView =
                itemView.findViewById(R.id.mediachooser_video_album_item_pic)
            videoDuration = itemView.findViewById(R.id.mediachooser_video_album_duration)
            numberTextView = itemView.findViewById(R.id.mediachooser_video_num_checkbox)
            checkBoxCircle = itemView.findViewById(R.id.mediachooser_video_album_check_circle)
            numCheckboxContainer =
                itemView.findViewById(R.id.mediachooser_video_num_checkbox_container)
            videoDisable =
                itemView.findViewById(R.id.mediachooser_video_album_grideview_item_disable_bg)
        }

        /**
         * Data that is not a VideoInfo is ignored and the previous binding stays. Taps on the
         * picture go to the closure class, while taps on the checkbox area pass the bound data to
         * onItemSelectedListener.
         */
        override fun onBindData(mediaInfo: AlbumHelper.MediaInfo?) {
            if (mediaInfo !is AlbumHelper.VideoInfo) {
                return
            }
            this.mediaData = mediaInfo
            imageView?.setOnClickListener(GalleryImageAdapterVideoViewHolderOnBindDataClosure(this@GalleryImageAdapter, this))

            //显示图片
            bindImage(imageView, mediaInfo, isVideo = true)
            numCheckboxContainer?.setOnClickListener {
                onItemSelectedListener?.onItemSelected(mediaData)
            }
            // A null formatted duration shows as empty text.
            videoDuration?.setText(
                AlbumHelper.getFormatedDuration(mediaInfo.duration) ?: "")
            refreshNumberNoAnimation()
        }

        /**
         * Redraws checkbox visibility, the disable cover, the order number and the overlay from
         * the current state. Running animations are cleared first so that an interrupted animation
         * leaves no stale transform.
         */
        override fun refreshNumberNoAnimation() {
            val mediaInfo = mediaData ?: return
            UIUtils.clearAnimation(numberTextView)
            UIUtils.clearAnimation(checkBoxCircle)
            if (showCheckbox) {
                UIUtils.setViewVisibility(numCheckboxContainer, View.VISIBLE)
            } else {
                UIUtils.setViewVisibility(numCheckboxContainer, View.GONE)
            }

            // Invalid videos get the disable cover whether or not they are selected.
            if (mediaInfo.isValid) {
                UIUtils.setViewVisibility(videoDisable, View.GONE)
            } else {
                UIUtils.setViewVisibility(videoDisable, View.VISIBLE)
            }

            if (mediaInfo.isSelect) {
                // The number is the position in numIndicatorData plus one; a selected video whose
                // uri is not listed shows an empty number. For example, the list [x, v] gives "2"
                // for uri v.
                val order = numIndicatorData.indexOf(mediaInfo.uri.toString())
                var selectedNumString = ""
                if (order != -1) {
                    selectedNumString = "${order + 1}"
                }
                numberTextView?.text = selectedNumString
                imageView?.setColorFilter(colorHalfBlack)
                numberTextView?.show()
            } else {
                imageView?.setColorFilter(null)
                // Unselected videos stay clear only while the video limit is not reached, no image
                // is selected in mutex mode, and the video is valid. Otherwise they are faded with
                // colorHalfWhite.
                if (mediaInfo.isSelect || (!isVideoTouchMaxCount
                            && !isMutexModeInImageSide
                            && mediaInfo.isValid)
                ) {
                    imageView?.setColorFilter(null)
                } else {
                    imageView?.setColorFilter(colorHalfWhite)
                }
                numberTextView?.hide()
            }

            // The camera cover comes on when the selected video count equals maxVideoSelectCount,
            // or when mutex mode has a video selected. Every bound media tile sets the cover, so
            // whichever tile refreshes last decides its state.
            if (mediaChooserConfig != null
                && mediaChooserConfig!!.maxVideoSelectCount == MediaInfoManager.getInstance()
                    .selectedMediaAttachmentList.videoAttachmentList.size
            ) {
                showCameraForeground(true)
            } else if (isMutexModeInVideoSide) {
                showCameraForeground(true)
            } else {
                showCameraForeground(false)
            }
        }

        /**
         * Resets the state without animation first, then animates the circle on selection or the
         * number on deselection.
         */
        override fun refreshNumberWithAnimation() {
            val mediaInfo = mediaData ?: return

            refreshNumberNoAnimation()
            if (mediaInfo.isSelect) {
                MediaChooserHelper.showNumIndicatorAnimation(checkBoxCircle, true)
            } else {
                MediaChooserHelper.showNumIndicatorAnimation(numberTextView, false)
            }
        }
    }

    /**
     * 显示图片
     */
    inner class ImageViewHolder(itemView: View) : BaseMediaViewHolder(itemView) {
        private var imageView: MediaChooserImageView? = null
        private var checkBoxCircle: RelativeLayout? = null
        private var numberTextView: TextView? = null
        private var gifIcon: TextView? = null
        private var numCheckboxContainer: RelativeLayout? = null
        override fun initView(itemView: View) {
            // The safe cast yields null if the view is not a MediaChooserImageView, in which case
            // bindImage loads nothing into it.
            imageView = itemView.findViewById<View>(R.id.mediachooser_image_view) as? MediaChooserImageView
            checkBoxCircle = itemView.findViewById(R.id.meidachooser_image_album_check_circle)
            numberTextView = itemView.findViewById(R.id.mediachooser_image_num_text_view)
            gifIcon = itemView.findViewById(R.id.mediachooser_gif_icon)
            numCheckboxContainer =
                itemView.findViewById(R.id.mediachooser_image_num_checkbox_container)
        }

        /**
         * Data that is not an ImageInfo is ignored. The GIF badge is set from isGif on every bind
         * because holders are reused.
         */
        override fun onBindData(mediaInfo: AlbumHelper.MediaInfo?) {
            if (mediaInfo !is AlbumHelper.ImageInfo) {
                return
            }

            this.mediaData = mediaInfo
            imageView?.setOnClickListener(GalleryImageAdapterImageViewHolderOnBindDataClosure(this@GalleryImageAdapter, this))
            //显示图片
            bindImage(imageView, mediaInfo, isVideo = false)

            if (mediaInfo.isGif) {
                gifIcon?.show()
            } else {
                gifIcon?.hide()
            }
            // The accessibility description is set on bind and again right after the listener
            // runs, so it reflects isSelect as it stands once the listener returns.
            numCheckboxContainer?.setOnClickListener {
                onItemSelectedListener?.onItemSelected(mediaData)
                numCheckboxContainer?.contentDescription =
                    if (mediaInfo.isSelect) "已选中，复选框" else "未选中，复选框"
            }
            numCheckboxContainer?.contentDescription =
                if (mediaInfo.isSelect) "已选中，复选框" else "未选中，复选框"
            refreshNumberNoAnimation()
        }

        /**
         * Same steps as the video tile, except that no disable cover is shown. Fading uses the
         * image limit and mutex with selected videos, and the camera cover compares the selected
         * image count with maxImageSelectCount.
         */
        override fun refreshNumberNoAnimation() {
            val mediaInfo = this.mediaData ?: return
            if (showCheckbox) {
                UIUtils.setViewVisibility(numCheckboxContainer, View.VISIBLE)
            } else {
                UIUtils.setViewVisibility(numCheckboxContainer, View.GONE)
            }
            UIUtils.clearAnimation(numberTextView)
            UIUtils.clearAnimation(checkBoxCircle)
            if (mediaInfo.isSelect) {
                val order = numIndicatorData.indexOf(mediaInfo.uri.toString())
                var selectedNumString = ""
                if (order != -1) {
                    selectedNumString = "${order + 1}"
                }
                numberTextView?.text = selectedNumString
                imageView?.setColorFilter(colorHalfBlack)
                numberTextView?.show()
            } else {

                // Unselected images stay clear only when the image limit is not reached, no video
                // is selected in mutex mode, and the image is valid. Otherwise colorHalfWhite
                // marks them as not pickable.
                if (mediaInfo.isSelect || (!isImageTouchMaxCount
                            && !isMutexModeInVideoSide
                            && mediaInfo.isValid)
                ) {
                    imageView?.setColorFilter(null)
                } else {
                    imageView?.setColorFilter(colorHalfWhite)
                }
                numberTextView?.hide()
            }

            // The camera cover comes on when the selected image count equals maxImageSelectCount,
            // or when mutex mode has a video selected.
            if (mediaChooserConfig != null
                && mediaChooserConfig!!.maxImageSelectCount == MediaInfoManager.getInstance()
                    .selectedMediaAttachmentList.imageAttachmentList.size
            ) {
                showCameraForeground(true)
            } else if (isMutexModeInVideoSide) {
                showCameraForeground(true)
            } else {
                showCameraForeground(false)
            }
        }

        /**
         * Redraws without animation first, then animates the circle on selection or the number on
         * deselection.
         */
        override fun refreshNumberWithAnimation() {
            val mediaInfo = mediaData ?: return

            refreshNumberNoAnimation()

            //对方块和圆形进行动画
            if (mediaInfo.isSelect) {
                MediaChooserHelper.showNumIndicatorAnimation(checkBoxCircle, true)
            } else {
                MediaChooserHelper.showNumIndicatorAnimation(numberTextView, false)
            }
        }
    }

    /*private view绑定图片逻辑。。。Start*/

    private fun bindImage(ivPicture: MediaChooserImageView?, data: AlbumHelper.MediaInfo?, isVideo: Boolean) {
        // Loads the picture of data into ivPicture, requesting itemWidth for both sides. It tries
        // the thumbnail path first and falls back to displayImage. The view's tag remembers the
        // last uri, so rebinding the same item skips the reload.
        Logger.w(TAG, "bindImage start itemWidth = $itemWidth")
        val uri = data?.uri ?: return
        Logger.w(TAG, "bindImage uri $uri")

        //只有在和上次绑定数据不同的时候才重新设置
        if (StringUtils.equal(uri.toString(), ivPicture?.tag as? String)) {
            return
        }

        // The width and height requests are both itemWidth.
        val maxImageSelectCount = itemWidth
        val maxImageSelectCount2 = itemWidth

        //Vboost
        val imgResult =
            displayImageByVBoost(ivPicture, data, isVideo, maxImageSelectCount, maxImageSelectCount2)
        if (!imgResult) displayImage(ivPicture, data, itemWidth, itemWidth)
        // The tag is written whichever loading path was taken.
        ivPicture?.tag = uri.toString()

    }

    /**
     * Returns true only when enableVBoost is on, both arguments are non-null, and tryLoadThumb
     * reports a thumbnail. Only then is a set event reported with the elapsed milliseconds, the
     * requested sizes and the source size. A false result sends bindImage on to displayImage.
     */
    private fun displayImageByVBoost(
        ivPicture: MediaChooserImageView?,
        data: AlbumHelper.MediaInfo?,
        isVideo: Boolean,
        maxImageSelectCount: Int,
        maxImageSelectCount2: Int
    ): Boolean {
        if (!MediaChooserEnvironment.enableVBoost) {
            Logger.w(TAG, "displayImageByVBoost return")
            return false
        }
        ivPicture ?: return false
        data ?: return false
        Logger.w(TAG, "displayImageByVBoost start$maxImageSelectCount  $maxImageSelectCount2")
        val startTime = System.currentTimeMillis()
        var result = false
        val options = BitmapFactory.Options()
        val orientation = if (isVideo) 3 else 1
        val shouldUseARGB8888 = 2
        val hasThumb =
            ivPicture.tryLoadThumb(data.id, data.dateModify, orientation, shouldUseARGB8888, options)
        if (hasThumb) {
            result = true
            // The event label is the text of MediaTabEnum.LOCAL_IMAGE, even for videos.
            val singleImgSetEvent = MediaTabEnum.LOCAL_IMAGE.getText(getApplicationContext())
            val singleImgCallBack = data.albumUri
            val singleImgPostTime = (System.currentTimeMillis() - startTime)
            val singleImgIsAccelerate = 1
            onImgSetEvent(
                singleImgSetEvent,
                singleImgCallBack,
                singleImgPostTime,
                maxImageSelectCount,
                maxImageSelectCount2,
                data.imageWidth,
                data.imageHeight,
                singleImgIsAccelerate
            )
        }
        Logger.w(TAG, "displayImageByVBoost result $hasThumb")
        return result
    }

    /**
     * Starts an asynchronous load of the album uri with a grey placeholder and local thumbnail
     * previews enabled; the closure listener reports timing measured from startTime. Nothing is
     * loaded when data or its albumUri is null.
     */
    private fun displayImage(
        ivPicture: MediaChooserImageView?,
        data: AlbumHelper.MediaInfo?,
        maxImageSelectCount: Int,
        maxImageSelectCount2: Int
    ) {
        Logger.w(TAG, "displayImage start $maxImageSelectCount  $maxImageSelectCount2")
        val startTime = System.currentTimeMillis()
        val imgCallback = GalleryImageAdapterDisplayImageListenerClosure(data, startTime, maxImageSelectCount, maxImageSelectCount2)
        data?.albumUri?.let { uri ->
            var option = FrescoImageConfig()
            option.localThumbnailPreviewsEnabled = true
            option.setDecodePreviewFrame = true
            // Whether glideService is present decides which loader runs; when it is, it is also
            // passed to loadImageGlide.
            if (glideService != null) {
                ivPicture?.loadImageGlide(uri, maxImageSelectCount, maxImageSelectCount2, R.drawable.mediachooser_grey_placeholder, option, imgCallback, glideService)
            } else {
                ivPicture?.loadImage(uri, maxImageSelectCount, maxImageSelectCount2, R.drawable.mediachooser_grey_placeholder, option, imgCallback)
            }
        }

    }

    /*private view绑定图片逻辑。。。END*/

    private val isImageTouchMaxCount: Boolean
        get() {
            // True when no more images may be picked. Without multi-select, one selected item of
            // either kind reaches the limit. In mix-count mode, images and videos share
            // maxMixMediaSelectCount; otherwise only the image count is compared, by equality,
            // with maxImageSelectCount. For example, a limit of 9 with 9 images selected gives
            // true, and 8 gives false.
            if (mediaChooserConfig == null) {
                return false
            }
            val imageSelectCount = MediaInfoManager.getInstance().selectedMediaAttachmentList.imageAttachmentList.size
            val videoSelectCount = MediaInfoManager.getInstance().selectedMediaAttachmentList.videoAttachmentList.size
            if (mediaChooserConfig == null || !mediaChooserConfig!!.isMultiSelect) {
                return imageSelectCount == 1 || videoSelectCount == 1
            }
            return if (mediaChooserConfig != null && mediaChooserConfig!!.isMixCountMode) {
                if (mediaChooserConfig == null || mediaChooserConfig!!.maxMixMediaSelectCount != imageSelectCount + videoSelectCount) {
                    return false
                }
                true
            } else {
                if (mediaChooserConfig == null || mediaChooserConfig!!.maxImageSelectCount != imageSelectCount) {
                    return false
                }
                true
            }
        }

    private val isMutexModeInVideoSide: Boolean
        get() {
            // True in mutex mode once any video is selected. Image tiles are then faded, and all
            // media tiles put the cover on the camera tile.
            return (mediaChooserConfig != null
                    && mediaChooserConfig!!.isMutexMode
                    && MediaInfoManager.getInstance().selectedMediaAttachmentList.videoAttachmentList.size > 0)
        }

    private val isVideoTouchMaxCount: Boolean
        get() {
            // Same rules as isImageTouchMaxCount, except that the non-mix branch compares the
            // selected video count with maxVideoSelectCount by equality.
            if (mediaChooserConfig == null) {
                return false
            }
            val imageSelectCount = MediaInfoManager.getInstance().selectedMediaAttachmentList.imageAttachmentList.size
            val videoSelectCount = MediaInfoManager.getInstance().selectedMediaAttachmentList.videoAttachmentList.size
            if (mediaChooserConfig == null || !mediaChooserConfig!!.isMultiSelect) {
                return imageSelectCount == 1 || videoSelectCount == 1
            }
            return if (mediaChooserConfig != null && mediaChooserConfig!!.isMixCountMode) {
                if (mediaChooserConfig == null || mediaChooserConfig!!.maxMixMediaSelectCount != imageSelectCount + videoSelectCount) {
                    return false
                }
                true
            } else {
                if (mediaChooserConfig == null || mediaChooserConfig!!.maxVideoSelectCount != videoSelectCount) {
                    return false
                }
                true
            }
        }

    private val isMutexModeInImageSide: Boolean
        get() {
            // True in mutex mode once any image is selected; used to fade unselected video tiles.
            return (mediaChooserConfig != null
                    && mediaChooserConfig!!.isMutexMode
                    && MediaInfoManager.getInstance().selectedMediaAttachmentList.imageAttachmentList.size > 0)
        }

    /**
     * Reaches the camera tile only while it is bound. Otherwise the call does nothing, and the
     * cover is set again at the next media tile refresh.
     */
    private fun showCameraForeground(show: Boolean) {
        val cameraViewHolder = viewHolderMap[fakeCameraMedia]
        if (cameraViewHolder is CameraViewHolder) {
            cameraViewHolder.showForegroundView(show)
        }
    }

    /**
     * Index within mediaList, which excludes the camera entry, or -1 if the item is absent.
     */
    private fun getMediaPosition(itemData: AlbumHelper.MediaInfo): Int {
        return mediaList.indexOf(itemData)
    }

    /**
     * 初始化加载holder
     */
    private fun initViewHolderCache() {
        // Runs on the IO pool so that inflation does not block construction. onCreateViewHolder
        // takes holders as soon as they are added, and any that are never requested stay in the
        // caches.
        TTExecutors.getIOThreadPool().execute {
            // Without glideService, nothing is pre-inflated.
            glideService ?: return@execute

            glideService?.let {
                val cameraView = it.inflateViewByAndInflater(context, cameraLayoutId)
                if (cameraView != null) {
                    cameraHolderCache = CameraViewHolder(cameraView)
                }

                // VIDEO adds holderCacheSize video holders, IMAGE adds as many image holders, and
                // MEDIA_ALL adds that many of each; other bucket types get only the camera holder.
                for (i in 0 until holderCacheSize) {
                    when (bucketType) {
                        AlbumHelper.BucketType.VIDEO -> {
                            run {
                                val videoView = it.inflateViewByAndInflater(context, videoLayoutId)
                                if (videoView != null) {
                                    videoHolderCache.add(VideoViewHolder(videoView))
                                }
                            }

                        }

                        AlbumHelper.BucketType.IMAGE -> {
                            run {
                                val imageView = it.inflateViewByAndInflater(context, imageLayoutId)
                                if (imageView != null) {
                                    imageHolderCache.add(ImageViewHolder(imageView))
                                }
                            }
                        }
                        AlbumHelper.BucketType.MEDIA_ALL -> {
                            run {
                                val imageView = it.inflateViewByAndInflater(context, imageLayoutId)
                                if (imageView != null) {
                                    imageHolderCache.add(ImageViewHolder(imageView))
                                }
                            }
                            run {
                                val videoView = it.inflateViewByAndInflater(context, videoLayoutId)
                                if (videoView != null) {
                                    videoHolderCache.add(VideoViewHolder(videoView))
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

        }
    }

    interface OnItemClickListener {
        fun onItemClick(mediaInfo: AlbumHelper.MediaInfo?)
    }

    companion object {

        private const val TAG = "GalleryImageAdapter"
        /**
         * View type ids returned by getItemViewType and handled in onCreateViewHolder, where any
         * other value gets an image holder.
         */
        private const val ITEM_VIEW_TYPE_IMAGE = 1
        private const val ITEM_VIEW_TYPE_VIDEO = 2
        private const val ITEM_VIEW_TYPE_CAMERA = 3
    }
}
