/*
 * Shows the device's local images and videos in a grid, lets the user pick items within configured
 * limits and returns the picks to the host. Fragment arguments are read first into a config,
 * selection limits and flags. The view is then bound, validators are registered and the gallery
 * adapter is built. Only after storage permission is granted does MediaBlockManager start loading;
 * blocks arrive through the AlbumSubscriber callbacks into albumMediaList and are filtered by the
 * current bucket into the adapter. Selection lives in two places that must stay in step: each
 * MediaInfo's isSelect flag and the shared MediaInfoManager attachment list, which also drives the
 * commit button and the original-size label. Camera, preview, video-preview and crop screens are
 * started for a result, and their outcomes are merged back in onActivityResult before the picks go
 * to the host.
 */
package com.bytedance.mediachooser.gallery.localalbum

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.string.StringUtils
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.apm.trace.fps.FpsTracer
import com.bytedance.mediachooser.LogExtraGetter
import com.bytedance.mediachooser.MediaChooserManager
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.album.AlbumHelper.ImageInfo
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.album.AlbumListAdapter
import com.bytedance.mediachooser.album.check.AlbumCommonValidateFilter
import com.bytedance.mediachooser.album.check.AlbumCustomCheckManager
import com.bytedance.mediachooser.album.check.AlbumFileExistFilter
import com.bytedance.mediachooser.album.check.AlbumImageSizeFilter
import com.bytedance.mediachooser.album.check.AlbumNoGifFilter
import com.bytedance.mediachooser.album.check.AlbumVideoMinDurationFilter
import com.bytedance.mediachooser.baseui.AnimationListenerAdapter
import com.bytedance.mediachooser.callback.MediaChooserCallback
import com.bytedance.mediachooser.callback.MediaChooserCallbackManager
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.event.SelectImageResultAction
import com.bytedance.mediachooser.gallery.alubm.AlbumSubscriber
import com.bytedance.mediachooser.gallery.alubm.MediaBlockManager
import com.bytedance.mediachooser.gallery.alubm.MediaChooserAlbumHelper
import com.bytedance.mediachooser.gallery.page.BaseMediaChooserFragment
import com.bytedance.mediachooser.gallery.page.MediaChooserContext
import com.bytedance.mediachooser.gallery.utils.RecyclerViewScrollHelper
import com.bytedance.mediachooser.gallery.view.GalleryImageAdapter
import com.bytedance.mediachooser.gallery.view.OnItemSelectedListener
import com.bytedance.mediachooser.helper.CallbackQueue
import com.bytedance.mediachooser.helper.MediaInfoManager
import com.bytedance.mediachooser.image.ImageListDelegate
import com.bytedance.mediachooser.image.utils.OnImageRotationCallback
import com.bytedance.mediachooser.image.utils.getApplicationContext
import com.bytedance.mediachooser.image.utils.doInUIThreadDelay
import com.bytedance.mediachooser.image.utils.getImageRotation
import com.bytedance.mediachooser.image.utils.indexPathInImageInfoList
import com.bytedance.mediachooser.image.utils.formatSize
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.MediaAttachment
import com.bytedance.mediachooser.model.MediaAttachmentList
import com.bytedance.mediachooser.model.VideoAttachment
import com.bytedance.mediachooser.monitor.McPerformanceMonitor
import com.bytedance.mediachooser.settings.MediaChooserEnvironment
import com.bytedance.mediachooser.tab.MediaTabEnum
import com.bytedance.mediachooser.track.LABEL1_IMG
import com.bytedance.mediachooser.track.LABEL2_CHOOSER
import com.bytedance.mediachooser.track.LABEL3_EXIT
import com.bytedance.mediachooser.track.LABEL3_SELECT
import com.bytedance.mediachooser.track.LABEL4_CANCEL
import com.bytedance.mediachooser.track.LABEL4_DONE
import com.bytedance.mediachooser.track.LABEL4_SELECT_DONE
import com.bytedance.mediachooser.track.actionTrackDelegateInstance
import com.bytedance.mediachooser.utils.DebouncingOnClickListener
import com.bytedance.mediachooser.utils.FileUtils
import com.bytedance.mediachooser.utils.StartActivityUtils
import com.bytedance.mediachooser.utils.TakePhotoHelper
import com.bytedance.mediachooser.utils.ToastUtils
import com.bytedance.mediachooser.video.AccessibilityHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistantphone.R
import com.ss.android.common.app.permission.PermissionsManager
import com.ss.android.common.app.permission.PermissionsResultAction
import com.ss.android.common.app.permission.mask.PermissionRequestMaskDialogService
import com.ss.android.messagebus.BusProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * Works inside a MediaChooserContext, which owns the commit button, the origin-size label, result
 * delivery and finishing. The fragment reports selection changes back to that context and receives
 * album data as an AlbumSubscriber registered with MediaBlockManager.
 */
class NewLocalAlbumFragment(mediaChooserContext: MediaChooserContext):
    BaseMediaChooserFragment(mediaChooserContext), OnItemSelectedListener, AlbumSubscriber {
    /**
     * Holds every loaded media item in load order. Each block replaces its contents in
     * appendMedias, and captured or edited items are inserted into it. Bucket 4096 shows this list
     * itself, while every other bucket gets a filtered copy, so changes here reach that bucket's
     * adapter directly.
     */
    private val albumMediaList = ArrayList<AlbumHelper.MediaInfo>()
    /**
     * Starts with the single all-media bucket added in initArgumentsData, then is rebuilt by
     * onBucketLoaded to hold only non-empty buckets plus id 4096.
     */
    private val albumBucketList = ArrayList<AlbumHelper.BucketInfo>()

    private var albumBucketAdapter: AlbumListAdapter? = null

    /**
     * callActivityResult attaches this list to every result under extra_non_album_attachment_list.
     */
    private val nonAlbumImageList = MediaAttachmentList()

    /**
     * Set true when a bucket is chosen and false when the picker closes.
     */
    private var hasSelectAlbum: Boolean = false
    /**
     * Index into albumBucketList of the last chosen bucket; showAlbum passes it to the adapter so
     * the picker highlights it when reopened.
     */
    private var albumIndex: Int = 0
    /**
     * Sent back with each result as is_original_image_clicked.
     */
    private var hasCheckChooseOrigin: Boolean = false
    /**
     * Guards the one-time first-show reporting in appendMedias, so only the first real block
     * triggers it.
     */
    private var firstScreenShow: Boolean = false

    private var isNoGifMode: Boolean = false

    private var eventName: String? = null

    private var enterType: String? = null

    /**
     * The callback below is taken only when this flag is set, and useCallbackResult needs both to
     * be present before results bypass the normal finish path.
     */
    private var withCallbackResult: Boolean = false
    private var mediaChooserCallback: MediaChooserCallback? = null

    private var chooserConfig: ImageChooserConfig? = null

    private var originChooseEnable: Boolean = false
    private var originDefaultChoose: Boolean = false
    private var bottomBarTipsStr: String? = null
    /**
     * Lower bound passed to the image preview; defaults to 1 when the argument is absent.
     */
    private var minSelectCount: Int = 0
    /**
     * Derived by calculateMaxCount from the media mode, after any default config has been built.
     */
    private var maxSelectCount: Int = 0

    /**
     * Logging extras, taken from the host activity when it implements LogExtraGetter, otherwise
     * parsed from gd_ext_json. After initArgumentsData it is never null, since a failed parse
     * falls back to an empty object.
     */
    private var extJsonObj: JSONObject? = null

    private var selectedAttachmentList: MediaAttachmentList? = null

    private var veImageEdit: Boolean = false
    /**
     * True when commit_btn_action is 1. An item tap then opens the crop screen instead of the
     * preview, and the grid hides its checkboxes.
     */
    private var nextActionIsCrop: Boolean = false
    /**
     * When true, the crop ratio is taken from the tapped picture's size, swapped for rotated
     * images, instead of from cropRatio.
     */
    private var cropFollowPicSize: Boolean = false
    private var cropRatio: IntArray? = null

    private var imageTemplate: Boolean = false

    /**
     * Becomes true only with the first real block, not with the empty placeholder. Until then the
     * album picker neither opens nor switches buckets.
     */
    private var mediaLoaded: Boolean = false

    private var imageRecyclerView: RecyclerView? = null
    private var rootView: View? = null
    private var albumContainer: View? = null
    private var albumListView: ListView? = null
    private var albumNoneTv: TextView? = null

    private var mcPerformanceMonitor: McPerformanceMonitor? = null

    /**
     * Shared instance from MediaInfoManager.getInstance, holding the selected attachments that
     * every count, limit check and result reads.
     */
    private val mediaInfoManager: MediaInfoManager
    private var recyclerGalleryAdapter: GalleryImageAdapter? = null

    /**
     * Set by buildImageCaptureUri just before the camera is launched and read back in
     * saveCameraImage when the camera returns RESULT_OK.
     */
    private var newCapturedImageFileUri: Uri? = null
    private var capturedImageFile: File? = null

    /**
     * A MediaStore video row inserted before recording starts; saveCameraVideo queries it for
     * path, id and size once recording succeeds.
     */
    private var capturedVideoUri: Uri? = null

    /**
     * Id of the bucket shown in the grid. It stays -1 until startLoadAlbumMedia sets 4096;
     * refreshCurrentBucket finds nothing for -1, so nothing is shown before loading starts.
     */
    private var currentBucketId: Int = -1
    /**
     * Raw gd_ext_json argument, passed unchanged to the video preview opened on single selection.
     */
    private var gdExtJson: String? = ""
    private var ownerKey: String? = ""

    /**
     * Measures scroll frame rate of the grid; it is attached to the recycler view in
     * initRecyclerView.
     */
    private val fpsTracer = FpsTracer("media_chooser_new_scene_scroll")

    /**
     * Handles taps on the item body rather than the checkbox, which open the preview or the crop
     * screen.
     */
    private val onItemClickListener: GalleryImageAdapter.OnItemClickListener =
        object : GalleryImageAdapter.OnItemClickListener {
            override fun onItemClick(info: MediaInfo?) {
                onItemClickToPreview(info)
            }
        }

    /**
     * Filter chain filled in initChooseChecker and cleared in onDestroy. Its canChoose check must
     * pass before an item can be added to the selection.
     */
    private val albumCustomCheckManager: AlbumCustomCheckManager = AlbumCustomCheckManager()

    override fun getAlbumCustomCheckManager() = albumCustomCheckManager

    override fun getFragmentType(): MediaTabEnum = MediaTabEnum.LOCAL_IMAGE
    private val layoutId: Int = R.layout.new_tab_of_local_image_fragment

    /**
     * Receives the bucket name every time changeBucket shows a bucket, including refreshes of the
     * same bucket.
     */
    var mOnAlbumSelectListener: OnAlbumSelectListener? = null

    interface OnAlbumSelectListener {
        fun onAlbumSelect(str: String)
    }

    fun setOnAlbumSelectListener(listener: OnAlbumSelectListener) {
        this.mOnAlbumSelectListener = listener
    }

    override fun getSelectedMediaNum(): Int {
        return mediaInfoManager.selectedMediaAttachmentList.size
    }

    override fun isAlbumContainerVisible(): Boolean {
        return albumContainer?.visibility == View.VISIBLE
    }

    override fun setPerformanceMonitor(monitor: McPerformanceMonitor) {
        mcPerformanceMonitor = monitor
    }

    /**
     * Treats extra_images from a preview as the complete new selection. A missing extra leaves the
     * selection unchanged.
     */
    override fun updateForPreview(data: Intent) {
        val extraImages = data.getStringArrayListExtra("extra_images")
        if (extraImages != null) {
            updateSelectedImages(extraImages)
        }
    }

    /**
     * Finds the item by uri string, not by file path, and only unselects one that is currently
     * selected. It goes through the multi-select path without re-animating the cell, and because
     * handleMultiItemSelected returns early in single-select mode, nothing happens there.
     */
    fun unSelectItemForInset(localPath: String) {
        val mediaInfo = albumMediaList.firstOrNull { it.uri.toString() == localPath }
        mediaInfo?.let {
            if (it.isSelect) {
                handleMultiItemSelected(it, false)
            }
        }
    }

    init {
        this.mediaInfoManager = MediaInfoManager.getInstance()
    }

    /**
     * Registering here lets the load callbacks reach this fragment; onDestroy unregisters it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MediaBlockManager.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = inflater.inflate(layoutId, container, false)
        bindView(contentView)
        return contentView
    }

    /**
     * Arguments must be read before initView, because the adapter, the checkers and the crop flags
     * all depend on chooserConfig. With no arguments the host is finished and nothing loads. The
     * bus registration happens in both cases and is undone in onDestroy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        BusProvider.register(this)
        if (!initArgumentsData()) {
            finishSafely()
        } else {
            initView()
            initPermission()
        }
    }

    /**
     * The explanatory mask is shown only when some storage permission is missing, and it is
     * dismissed on either outcome. Media loading starts only in onGranted, so a denial leaves
     * nothing loaded.
     */
    private fun initPermission() {
        val needPermissions = STORAGE_PERMISSION
        // Every requested permission is flagged true in the parallel array handed to the request.
        val permissionGroups = BooleanArray(needPermissions.size) { _ -> true }
        if (!PermissionsManager.getInstance()
                .hasAllPermissions(activity, *needPermissions.toTypedArray())) {
            ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                ?.showPermissionRequestMask(activity, needPermissions)
        }
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, needPermissions.toTypedArray(),
            object : PermissionsResultAction() {
                override fun onDenied(permission: String) {
                    Logger.i(TAG, "PermissionsManager onDenied")
                    ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                        ?.dismissPermissionRequestMask()
                }

                override fun onGranted() {
                    Logger.i(TAG, "PermissionsManager onGranted")
                    ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                        ?.dismissPermissionRequestMask()
                    startLoadAlbumMedia(getAlbumBucketType())
                }
            }, permissionGroups, "media_chooser")
    }

    /**
     * Selects bucket 4096 and first pushes an empty temporary list. If that bucket is present, the
     * adapter gets an empty list at once, without marking media as loaded or firing the first-show
     * tracking.
     */
    private fun startLoadAlbumMedia(type: AlbumHelper.BucketType) {
        Logger.i(TAG, "startLoadAlbumMedia")
        currentBucketId = 4096
        appendMedias(ArrayList(), false, true)
        // In inset mode the async load is delayed by 500 ms and skipped if the view is no longer
        // valid by then.
        if (mediaChooserContext.isInsetMode()) {
            doInUIThreadDelay({
                if (isViewValid) {
                    MediaBlockManager.startLoadAlbumAsync(type)
                }
            }, 500L)
        } else {
            MediaBlockManager.startLoadAlbumAsync(type)
        }
    }

    /**
     * Checkers are registered before the grid exists. The final refresh sets the commit button
     * from whatever selection the shared manager already holds.
     */
    private fun initView() {
        initChooseChecker()
        initRecyclerView();
        initAlbum();
        refreshBtnStatus(false, false);
    }

    /**
     * The adapter is built only when both the config and the activity exist. Otherwise every later
     * call on recyclerGalleryAdapter is a no-op and the grid has no adapter.
     */
    private fun initRecyclerView() {
        RecyclerViewScrollHelper.initRecyclerView(this.context, imageRecyclerView)
        imageRecyclerView?.apply { fpsTracer.startRecyclerView(this) }
        chooserConfig?.let { config ->
            activity?.let { fragmentActivity ->
                recyclerGalleryAdapter = GalleryImageAdapter(this@NewLocalAlbumFragment,
                    config, fragmentActivity, getAlbumBucketType())
            }
        }
        // Checkboxes are hidden because in crop mode a tap goes straight to cropping.
        if (nextActionIsCrop) {
            recyclerGalleryAdapter?.setShowCheckbox(false)
        }
        if (chooserConfig?.isShowHeader == true) {
            recyclerGalleryAdapter?.showCameraItem = true
            // Image-only and mixed modes take photos; video mode records videos
            if (chooserConfig?.mediaChooserMode == 1 ||
                chooserConfig?.mediaChooserMode == 4) {
                // Any mode other than 1 or 4, including 2, falls to the else branch and gets the
                // video recorder.
                recyclerGalleryAdapter?.isTakeVideo = false
                recyclerGalleryAdapter?.cameraClickListener = object: DebouncingOnClickListener() {
                    override fun doClick(v: View) {
                        startTakePhoto()
                    }

                }
            } else {
                recyclerGalleryAdapter?.isTakeVideo = true
                recyclerGalleryAdapter?.cameraClickListener = object: DebouncingOnClickListener() {
                    override fun doClick(v: View) {
                        startTakeVideo()
                    }
                }
            }
        } else {
            recyclerGalleryAdapter?.showCameraItem = false
        }
        // The adapter is attached after the camera settings are applied, so its first bind already
        // sees them.
        imageRecyclerView?.adapter = recyclerGalleryAdapter
        recyclerGalleryAdapter?.onItemClickListener = onItemClickListener
    }

    /**
     * Sets up the bucket picker. The list is sized to 66% of the screen height, e.g. 1320 px on a
     * 2000 px screen. Taps on the dimmed container outside the list close it, and bucket taps are
     * ignored until mediaLoaded.
     */
    private fun initAlbum() {
        // Needs the album container found in bindView to hold album_bucket_list as a ListView.
        albumListView = albumContainer?.findViewById<View>(R.id.album_bucket_list) as ListView
        val params = albumListView?.layoutParams
        if (params != null) {
            params.height = (UIUtils.getScreenHeight(activity) * 0.66).toInt()
            albumListView?.layoutParams = params
        }
        albumBucketAdapter = AlbumListAdapter(context)
        albumBucketAdapter?.setList(albumBucketList)
        albumContainer?.setOnClickListener { dismissAlbum(true) }
        albumListView?.setOnItemClickListener { _: AdapterView<*>?, _: View?, index: Int, _: Long ->
            if (mediaLoaded) {
                changeBucket(index)
                dismissAlbum(true)
            }
        }
        albumListView?.adapter = albumBucketAdapter
        albumListView?.divider = null
    }

    /**
     * Mode 4 maps to MEDIA_ALL, 1 to IMAGE and 2 to VIDEO; a null config or any other mode gives
     * IMAGE.
     */
    private fun getAlbumBucketType(): AlbumHelper.BucketType {
        when (chooserConfig?.mediaChooserMode) {
            4 -> return AlbumHelper.BucketType.MEDIA_ALL
            1 -> return AlbumHelper.BucketType.IMAGE
            2 -> return AlbumHelper.BucketType.VIDEO
            else -> return AlbumHelper.BucketType.IMAGE
        }
    }

    /**
     * Returns false only when the fragment has no arguments. The default of 9 images matters only
     * when no config parcel is supplied and a default config is built from it.
     */
    private fun initArgumentsData(): Boolean {
        if (arguments == null) {
            return false
        }
        isNoGifMode = arguments!!.getBoolean("key_no_gif_mode", false)
        val maxImageCount = arguments!!.getInt("max_image_count", 9)
        eventName = arguments!!.getString("event_name")
        this.enterType = arguments!!.getString("enter_type")
        withCallbackResult = arguments!!.getBoolean("key_with_callback_result", false)
        if (withCallbackResult) {
            this.mediaChooserCallback = MediaChooserCallbackManager.mediaChooserCallback
        }
        // Cleared whether or not it was taken, so the next chooser started will not see this
        // callback.
        MediaChooserCallbackManager.mediaChooserCallback = null
        // The host activity's extras win over the argument. A null from the activity or an
        // unparsable argument both end with the empty object set below.
        if (activity is LogExtraGetter) {
            this.extJsonObj = (activity as LogExtraGetter).extJson
        } else {
            try {
                this.extJsonObj = JSONObject(arguments!!.getString("gd_ext_json", ""))
            } catch (ignore: Exception) { }
        }
        if (this.extJsonObj == null) {
            this.extJsonObj = JSONObject()
        }
        gdExtJson = arguments?.getString("gd_ext_json")
        this.chooserConfig = arguments!!.getParcelable("media_chooser_config")
        if (this.chooserConfig == null) {
            this.chooserConfig = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                .setMaxImageSelectCount(maxImageCount)
                .build()
        }
        // Computed after the fallback config, so it is never derived from a null config here.
        this.maxSelectCount = calculateMaxCount(this.chooserConfig)
        ownerKey = arguments!!.getString("owner_key")
        originChooseEnable = arguments!!.getBoolean("origin_choose_enable")
        originDefaultChoose = arguments!!.getBoolean("origin_default_choose")
        bottomBarTipsStr = arguments!!.getString("bottom_bar_tips")
        minSelectCount = arguments!!.getInt("min_image_count", 1)
        veImageEdit = arguments!!.getBoolean("ve_image_editable", false)
        imageTemplate = arguments!!.getBoolean("key_with_image_template", false)
        val attachmentList = arguments!!.getSerializable("extra_media_selected_attachment_list")
        if (attachmentList is MediaAttachmentList) {
            selectedAttachmentList = attachmentList
        }

        nextActionIsCrop = arguments!!.getInt("commit_btn_action", 0) == 1
        cropFollowPicSize = arguments!!.getBoolean("crop_follow_picture_size")
        cropRatio = arguments!!.getIntArray("key_crop_ratio")
        // Seeds the picker with one bucket before real buckets arrive; the flag passed says
        // whether the mode is MEDIA_ALL.
        albumBucketList.add(MediaChooserAlbumHelper.buildBucketWithTypeAll(getApplicationContext(), getAlbumBucketType() == AlbumHelper.BucketType.MEDIA_ALL))
        return true;
    }

    /**
     * Filters are registered in a fixed order. The file-exists and common checks are always added;
     * the minimum video duration is added only in mode 2, the GIF filter only in no-GIF mode, and
     * the size filter always comes last.
     */
    private fun initChooseChecker() {
        albumCustomCheckManager.registerChecker(AlbumFileExistFilter())
        if (chooserConfig?.mediaChooserMode == 2) {
            albumCustomCheckManager.registerChecker(AlbumVideoMinDurationFilter())
        }
        albumCustomCheckManager.registerChecker(AlbumCommonValidateFilter(activity, chooserConfig))
        if (isNoGifMode) {
            albumCustomCheckManager.registerChecker(AlbumNoGifFilter())
        }
        albumCustomCheckManager.registerChecker(AlbumImageSizeFilter(chooserConfig))
    }

    /**
     * Does nothing until the view is bound and the first real block has loaded; otherwise it
     * toggles the picker.
     */
    override fun onAlbumClick() {
        if (albumContainer == null || !mediaLoaded) {
            return
        }
        if (albumContainer?.visibility == View.GONE) {
            showAlbum(true)
        } else {
            dismissAlbum(true)
        }
    }

    /**
     * The cancel-exit event is tracked even when the press only closes the picker. The final call
     * passes null data, and callActivityResult returns at once for null data, so no cancel result
     * is delivered here.
     */
    override fun onBackPressed() {
        onImageChooseClose()
        val labels3 = ArrayList<String>()
        labels3.add(LABEL1_IMG)
        labels3.add(LABEL2_CHOOSER)
        labels3.add(LABEL3_EXIT)
        labels3.add(LABEL4_CANCEL)
        actionTrackDelegateInstance.endEvent(labels3, null, "", null, null)
        if (isAlbumContainerVisible()) {
            dismissAlbum(true)
        } else {
            finishWithAnimationSafely()
        }
        callActivityResult(Activity.RESULT_CANCELED, null)
    }

    /**
     * Must run before initView and initAlbum, which read these views.
     */
    private fun bindView(root: View) {
        albumContainer = root.findViewById(R.id.album_container)
        albumNoneTv = root.findViewById<View>(R.id.album_none) as TextView
        rootView = root.findViewById(R.id.media_chooser_root)
        imageRecyclerView = root.findViewById(R.id.image_recyclerView)
    }

    /**
     * Passing true for the indicator flag skips the commit button update, so resuming only
     * recomputes the original-size label.
     */
    override fun onResume() {
        refreshBtnStatus(false, true)
        super.onResume()
    }

    /**
     * The size is summed on every call; when original mode is off, the label is cleared instead of
     * showing it.
     */
    private fun triggerOriginTvUpdate() {
        val imageSize: Long = getSelectedImageSize()
        if (mediaChooserContext.isOriginOpen()) {
            mediaChooserContext.setOriginSize(formatSize(imageSize))
        } else {
            mediaChooserContext.setOriginSize("")
        }
    }

    /**
     * In multi-select mode the shot is blocked if another image would exceed the limits. Camera
     * plus storage permissions are requested together. The mask lists storage if any storage
     * permission is missing, and otherwise names the camera only when the camera permission is
     * missing.
     */
    private fun startTakePhoto() {
        val labels = JSONObject()
        try {
            labels.put("type", ownerKey)
        } catch (ignore: JSONException) { }
        if (chooserConfig?.isMultiSelect == true) {
            if (!ensureCondition(false)) {
                return
            }
        }
        onImageChooseShoot()
        val needPermissions = mutableListOf(Manifest.permission.CAMERA)
        needPermissions.addAll(STORAGE_PERMISSION)
        val permissionGroups = BooleanArray(needPermissions.size) { _ -> true }
        if (!PermissionsManager.getInstance()
                .hasAllPermissions(activity, *(STORAGE_PERMISSION.toTypedArray()))) {
            ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                ?.showPermissionRequestMask(activity, STORAGE_PERMISSION)
        } else if (needPermissions.contains(Manifest.permission.CAMERA) &&
            !PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.CAMERA)) {
            ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                ?.showPermissionRequestMask(activity, listOf(Manifest.permission.CAMERA))
        }
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, needPermissions.toTypedArray(),
            object : PermissionsResultAction() {
                override fun onDenied(permission: String) {
                    ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                        ?.dismissPermissionRequestMask()
                }

                override fun onGranted() {
                    ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                        ?.dismissPermissionRequestMask()
                    // In single-select mode, or with no config, the shot replaces the previous
                    // pick, so the selection, the indicators and the button are reset before
                    // capture.
                    if (chooserConfig == null || !chooserConfig!!.isMultiSelect) {
                        mediaInfoManager.clear()
                        updateSelectedImages(ArrayList())
                        refreshBtnStatus(false, false)
                        if (null != albumBucketAdapter) {
                            albumBucketAdapter?.notifyDataSetChanged()
                        }
                    }
                    // If no image file can be created, both capture fields stay null and the
                    // camera is not launched.
                    buildImageCaptureUri(context)
                    if (capturedImageFile == null) {
                        return
                    }
                    MediaChooserManager.inst().navigateToCameraActivity(this@NewLocalAlbumFragment,
                        REQUEST_CODE_CAMERA, newCapturedImageFileUri)
                }
            }, permissionGroups, "media_chooser")
    }

    /**
     * Follows the same guard and permission flow as startTakePhoto, but checks video limits, and
     * the recording target is a new MediaStore row rather than a file.
     */
    private fun startTakeVideo() {
        if (chooserConfig?.isMultiSelect == true) {
            if (!ensureCondition(true)) {
                return
            }
        }
        onImageChooseShoot()
        val needPermissions = mutableListOf(Manifest.permission.CAMERA)
        needPermissions.addAll(STORAGE_PERMISSION)
        val permissionGroups = BooleanArray(needPermissions.size) { _ -> true }
        if (!PermissionsManager.getInstance()
                .hasAllPermissions(activity, *(STORAGE_PERMISSION.toTypedArray()))) {
            ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                ?.showPermissionRequestMask(activity, STORAGE_PERMISSION)
        } else if (needPermissions.contains(Manifest.permission.CAMERA) &&
            !PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.CAMERA)) {
            ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                ?.showPermissionRequestMask(activity, listOf(Manifest.permission.CAMERA))
        }
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, needPermissions.toTypedArray(),
            object : PermissionsResultAction() {
                override fun onDenied(permission: String) {
                    ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                        ?.dismissPermissionRequestMask()
                }

                override fun onGranted() {
                    ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                        ?.dismissPermissionRequestMask()
                    val isMultiSelect = chooserConfig?.isMultiSelect == true
                    if (!isMultiSelect) {
                        mediaInfoManager.clear()
                        updateSelectedImages(ArrayList())
                        refreshBtnStatus(false, false)
                        if (null != albumBucketAdapter) {
                            albumBucketAdapter?.notifyDataSetChanged()
                        }
                    }
                    // The title is DATE_FORMAT applied to the current time, with .mp4 appended.
                    val videoName = DATE_FORMAT.format(
                        Date(System.currentTimeMillis())) + ".mp4"
                    val values = ContentValues()
                    values.put(MediaStore.Video.Media.TITLE, videoName)
                    values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
                    values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis())
                    // When the activity is gone or finishing, no row is inserted, capturedVideoUri
                    // keeps its previous value, and the recorder is still launched with that
                    // value.
                    if (activity != null && !isFinishing() && activity?.contentResolver != null) {
                        capturedVideoUri = activity?.contentResolver?.insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    }
                    MediaChooserManager.inst().navigateToVideoCaptureActivity(this@NewLocalAlbumFragment,
                        REQUEST_CODE_VIDEO_CAPTURE, capturedVideoUri)
                }
            }, permissionGroups, "media_chooser")
    }

    /**
     * Picks the cap matching the mode. For example, mode 2 with maxVideoSelectCount 1 gives 1.
     * Unknown modes use the media cap, and a null config gives 0.
     */
    private fun calculateMaxCount(chooserConfig: ImageChooserConfig?): Int {
        if (chooserConfig == null) {
            return 0
        }
        return when (chooserConfig.mediaChooserMode) {
            4 -> chooserConfig.maxMediaSelectCount
            1 -> chooserConfig.maxImageSelectCount
            2 -> chooserConfig.maxVideoSelectCount
            else -> chooserConfig.maxMediaSelectCount
        }
    }

    private fun getExtJsonStr(): String {
        return if (extJsonObj != null) {
            extJsonObj.toString()
        } else {
            ""
        }
    }

    /**
     * Works on a parsed copy, so extJsonObj itself is not changed. If parsing fails, the
     * unmodified string is returned without the two added keys.
     */
    private fun getExtraWithViewType(viewType: String): String {
        var extraStr = getExtJsonStr()
        try {
            val extJson = JSONObject(extraStr)
            extJson.putOpt("upload_type", "normal_image_picker_upload")
            extJson.putOpt("view_type", viewType)
            extraStr = extJson.toString()
        } catch (ignore: Exception) { }
        return extraStr
    }

    /**
     * Copies enter_type only when non-empty, and refer only when positive; optInt returns 0 for a
     * missing key, so an absent refer is not sent.
     */
    private fun addArgumentToResult(data: Intent?) {
        if (extJsonObj != null && data != null) {
            val argument = extJsonObj!!.optString("enter_type")
            if (!TextUtils.isEmpty(argument)) {
                data.putExtra("enter_type", argument)
            }
            val refer = extJsonObj!!.optInt("refer")
            if (refer > 0) {
                data.putExtra("refer", refer)
            }
        }
    }

    /**
     * Delivers nothing without an activity or without data. Each attachment's extra JSON gets an
     * upload_type chosen by inset mode, and images also get the original-size flag. An extra that
     * fails to parse is replaced by a fresh object, dropping its old keys.
     */
    private fun callActivityResult(resultCode: Int, data: Intent?=null) {
        if (activity == null) {
            return
        }

        if (data == null ) {
            return
        }

        val mediaAttachmentList = data.getSerializableExtra("media_attachment_list")
        if (mediaAttachmentList is MediaAttachmentList) {
            val atList = mediaAttachmentList.mediaAttachments
                ?.filterIsInstance<MediaAttachment>()
            atList?.forEach { item ->
                val extras = item.extra
                var extJson = JSONObject()
                if (!TextUtils.isEmpty(extras)) {
                    extJson = try {
                        JSONObject(extras)
                    } catch (e: Exception) {
                        JSONObject()
                    }
                }
                if (item is ImageAttachment) {
                    extJson.put("extra_key_choose_origin", mediaChooserContext.isOriginOpen())
                }
                extJson.put("upload_type", if (mediaChooserContext.isInsetMode()) {
                    "inner_to_normal_image_picker_upload"
                } else {
                    "normal_image_picker_upload"
                })
                item.extra = extJson.toString()
            }
        }

        data.putExtra("is_original_image_clicked", hasCheckChooseOrigin)
        data.putExtra("extra_non_album_attachment_list", nonAlbumImageList)

        // A callback_id of 0 or more sends the result through CallbackQueue; the default of -1
        // sends it through the context's setResult.
        val callBackId = activity?.intent?.getLongExtra("callback_id", -1L) ?: -1L
        if (callBackId > -1) {
            CallbackQueue.execute(callBackId, resultCode, data)
        } else {
            mediaChooserContext.setResult(resultCode, data)
        }
    }

    private fun finishSafely() {
        mediaChooserContext.finishActivity()
    }

    private fun finishWithAnimationSafely() {
        mediaChooserContext.finishWithAnimation()
    }

    /**
     * Sums sizes of selected images only; videos are ignored. A recorded size of 0 or less falls
     * back to the file size on disk. For example, images of 1000 bytes and of 0 bytes whose file
     * holds 2500 bytes total 3500.
     */
    private fun getSelectedImageSize(): Long {
        var size: Long = 0
        val attachments = mediaInfoManager.selectedMediaAttachmentList.mediaAttachments
        if (attachments != null) {
            val iterator = attachments.iterator()
            while (iterator.hasNext()) {
                val attachment = iterator.next()
                if (attachment is ImageAttachment) {
                    var temp = attachment.size
                    if (temp <= 0) {
                        val attachmentPath = attachment.getAttachmentPath(context)
                        if (!TextUtils.isEmpty(attachmentPath)) {
                            temp = FileUtils.getFileSize(attachmentPath).toLong()
                        }
                    }
                    size += temp
                }
            }
        }
        return size
    }

    /**
     * The chooser callback gets the first chance. If it reports the result as handled, none of the
     * branches below run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (useCallbackResult() && mediaChooserCallback!!.onActivityResult(
                activity, this, requestCode, resultCode, data)
        ) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            saveCameraImage()
        } else if (requestCode == REQUEST_CODE_VIDEO_CAPTURE && resultCode == Activity.RESULT_OK) {
            saveCameraVideo(capturedVideoUri)
        } else if (requestCode == REQUEST_CODE_PREVIEW && resultCode == Activity.RESULT_OK) {//图片预览选择完毕确认
            val map = data?.getSerializableExtra("extra_edited_images_image_info")
            if (map is HashMap<*, *>) {
                for (value in map.values) {
                    if (value is AlbumHelper.ImageInfo) {
                        albumMediaList.add(value)
                    }
                }
            }
            updateSelectedImages(data?.getStringArrayListExtra("extra_images"))
            if (useCallbackResult()) {
                mediaChooserCallback?.onMediaChooseResult(activity, this, data)
            } else {
                if (isFromComment()) {
                    onImageChooseDone()
                    BusProvider.post(SelectImageResultAction(getSelectedImageUriPaths(true)))
                    finishSafely()
                } else {
                    data?.putStringArrayListExtra("extra_images_uri", getSelectedImageUriPaths(true))
                    data?.putExtra("media_attachment_list", mediaInfoManager.selectedMediaAttachmentList)
                    addArgumentToResult(data)
                    callActivityResult(Activity.RESULT_OK, data)
                    finishSafely()
                }
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW && resultCode == Activity.RESULT_CANCELED && data != null) {
            val preMap = data.getSerializableExtra("extra_edited_images_image_info")
            if (preMap is HashMap<*, *>) {
                for (value in preMap.values) {
                    if (value is AlbumHelper.ImageInfo) {
                        val fromImage = value.fromImage
                        val originImage = value.originImage
                        var index = indexPathInImageInfoList(fromImage, albumMediaList)
                        if (index < 0) {
                            index = indexPathInImageInfoList(originImage, albumMediaList)
                        }
                        if (index in 0 until albumMediaList.size) {
                            val info: MediaInfo = albumMediaList[index]
                            info.isSelect = false
                            mediaInfoManager.removeAttachment(info.showImagePath)
                            recyclerGalleryAdapter?.updateNumIndicatorData(false, info.uri.toString())
                            albumMediaList[index] = value
                            // 需要刷新一下Fragment过的对象
                            refreshCurrentBucket(true)
                        }
                    }
                }
            }
            val list = data.getStringArrayListExtra("extra_images")
            if (list != null) {
                // In inset mode each item whose selected state changes is also reported to the
                // context.
                updateSelectedImages(list, mediaChooserContext.isInsetMode())
            }
            refreshBtnStatus(false, false)
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_CANCELED) {// 相机拍照取消回调
        } else if (requestCode == REQUEST_CODE_VIDEO_PREVIEW && resultCode == Activity.RESULT_OK) {
            val list = data?.getStringArrayListExtra("extra_images") //预览后确定
            if (list != null) {
                updateSelectedImages(list)
            }
            onClickOk()
        } else if (requestCode == REQUEST_CODE_CROP && resultCode == Activity.RESULT_OK) {
            val uri = data?.getStringExtra("uri")
            val imageAttachment = ImageAttachment()
            imageAttachment.originImageUri = uri
            mediaInfoManager.addImageAttachment(imageAttachment)
            onClickOk()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun isFromComment(): Boolean {
        return "comment" == enterType
    }

    /**
     * Asks the media scanner to index the recording, then reads its path, id and size from the
     * inserted row; a null cursor ends the method. A recording with a path is prepended to
     * albumMediaList. The selection becomes the existing attachment paths plus the new path, and
     * the result is sent at once. Any exception is caught and ignored, leaving whatever state was
     * reached.
     */
    private fun saveCameraVideo(uri: Uri?) {
        try {
            val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            intent.data = uri
            activity?.sendBroadcast(intent)
            val projection = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE)
            val cursor = activity?.managedQuery(uri, projection, null, null, null) ?: return
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            cursor.moveToFirst()
            val path = cursor.getString(columnIndex)
            val videoId = cursor.getLong(cursor.getColumnIndex("_id"))
            val videoSize = cursor.getLong(cursor.getColumnIndex("_size"))
            val videoInfo: AlbumHelper.VideoInfo?
            if (!StringUtils.isEmpty(path)) {
                videoInfo = AlbumHelper.VideoInfo()
                videoInfo.id = videoId
                videoInfo.videoPath = path
                videoInfo.dateTaken = System.currentTimeMillis()
                videoInfo.size = videoSize
                albumMediaList.add(0, videoInfo)
            } else {
                videoInfo = null
            }
            val images = ArrayList<String>()
            val data = Intent()
            data.putStringArrayListExtra("extra_images", images)
            val attachmentList = mediaInfoManager.selectedMediaAttachmentList.mediaAttachments
            if (attachmentList != null) {
                for (attachment in attachmentList) {
                    images.add(attachment.getAttachmentPath(context))
                }
            }
            images.add(path)
            updateSelectedImages(data.getStringArrayListExtra("extra_images"))
            onSavedCameraImage(videoInfo, false)
            if (isFromComment()) {
                onImageChooseDone()
                BusProvider.post(SelectImageResultAction(getSelectedImageUriPaths(true)))
                finishSafely()
            } else {
                data.putStringArrayListExtra("extra_images_uri", getSelectedImageUriPaths(true))
                data.putExtra("media_attachment_list", mediaInfoManager.selectedMediaAttachmentList)
                addArgumentToResult(data)
                callActivityResult(Activity.RESULT_OK, data)
                finishSafely()
            }
        } catch (ignore: Exception) {
        }
    }

    private fun useCallbackResult(): Boolean {
        return withCallbackResult && mediaChooserCallback != null
    }

    /**
     * Both fields are reset first, so a failed file creation leaves them null and startTakePhoto
     * does not launch the camera.
     */
    private fun buildImageCaptureUri(context: Context?) {
        capturedImageFile = null
        newCapturedImageFileUri = null
        val imageFile = TakePhotoHelper.createImageFile(context)
        capturedImageFile = imageFile
        if (imageFile != null) {
            newCapturedImageFileUri = TakePhotoHelper.getFileUri(imageFile)
        }
    }

    /**
     * Needs a live activity and the uri prepared before capture. A failed scan broadcast is only
     * logged. The new image is prepended to albumMediaList, the selection becomes the existing
     * attachment paths plus the new uri, and the result is sent at once.
     */
    private fun saveCameraImage() {
        if (null == activity || activity?.isFinishing == true) {
            return
        }
        val imageUri = newCapturedImageFileUri ?: return
        try {
            val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            intent.data = imageUri
            activity!!.sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.e(TAG, e.toString())
        }
        try {
            val imageInfo = AlbumHelper.ImageInfo()
            imageInfo.uri = imageUri
            imageInfo.imagePath = capturedImageFile?.absolutePath.toString()
            albumMediaList.add(0, imageInfo)
            val images = ArrayList<String>()
            val data = Intent()
            data.putStringArrayListExtra("extra_images", images)
            val attachmentList = mediaInfoManager.selectedMediaAttachmentList.mediaAttachments
            if (attachmentList != null) {
                for (attachment in attachmentList) {
                    images.add(attachment.getAttachmentPath(context))
                }
            }
            images.add(imageUri.toString())
            updateSelectedImages(data.getStringArrayListExtra("extra_images"))
            onSavedCameraImage(imageInfo, true)
            if (useCallbackResult()) {
                mediaChooserCallback!!.onMediaChooseResult(activity, this, data)
            } else {
                if (isFromComment()) {
                    onImageChooseDone()
                    BusProvider.post(SelectImageResultAction(getSelectedImageUriPaths(true)))
                    finishSafely()
                } else {
                    data.putStringArrayListExtra("extra_images_uri", getSelectedImageUriPaths(true))
                    data.putExtra("media_attachment_list", mediaInfoManager.selectedMediaAttachmentList)
                    addArgumentToResult(data)
                    callActivityResult(Activity.RESULT_OK, data)
                    finishSafely()
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, e.toString())
        }
    }

    /**
     * Makes the list of uri strings the selection. Null and empty entries are dropped first, e.g.
     * ["a", null, "", "b"] becomes ["a", "b"]. For each album item, isSelect becomes whether its
     * uri string is listed, its attachment is removed by that string, and it is re-added as an
     * image or video attachment only when listed.
     */
    private fun updateSelectedImages(images: List<String?>?, callResult: Boolean = false) {
        val newSelectedImages = ArrayList<String>()
        if (images != null) {
            for (image in images) {
                if (!image.isNullOrEmpty()) {
                    newSelectedImages.add(image)
                }
            }
        }
        for (item in albumMediaList) {
            val imagePath: String = item.uri.toString()
            val currentIsSelected = newSelectedImages.contains(imagePath)
            val originSelectedState = item.isSelect
            item.isSelect = currentIsSelected
            // Only with callResult, and only for items whose state actually changed, is the
            // context told.
            if (callResult && originSelectedState != item.isSelect) {
                mediaChooserContext.onItemSelected(item)
            }
            mediaInfoManager.removeAttachment(imagePath)
            if (currentIsSelected) {
                if (item is ImageInfo) {
                    mediaInfoManager.addImageAttachment(item)
                } else if (item is AlbumHelper.VideoInfo) {
                    val videoAttachment = VideoAttachment.createVideoAttachment(item)
                    mediaInfoManager.addVideoAttachment(videoAttachment)
                }
            }
        }
        // The number indicators are reset from the list order, so the order of extra_images
        // decides the badge numbers.
        recyclerGalleryAdapter?.updateNumIndicatorData(newSelectedImages.toMutableList())
        if (newSelectedImages.size > 1) {
            for (imagePath in newSelectedImages) {
                for (item in albumMediaList) {
                    if (imagePath == item.uri.toString()) {
                        if (!item.isSelect) {
                            item.isSelect = true
                            if (item is ImageInfo) {
                                mediaInfoManager.addImageAttachment(item)
                            } else if (item is AlbumHelper.VideoInfo) {
                                mediaInfoManager.addVideoAttachment(VideoAttachment.createVideoAttachment(item))
                            }
                            recyclerGalleryAdapter?.updateNumIndicatorData(true, item.showImagePath)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * With isVideo false, video attachments are skipped and only image uris are returned. Entries
     * come in the manager's order and may be null.
     */
    private fun getSelectedImageUriPaths(isVideo: Boolean): ArrayList<String?> {
        val selectedImageUriList = ArrayList<String?>()
        val attachments = mediaInfoManager.selectedMediaAttachmentList.mediaAttachments
        if (attachments != null) {
            for (item in attachments) {
                if (item is VideoAttachment && isVideo) {
                    selectedImageUriList.add(item.originVideoUri)
                } else if (item is ImageAttachment) {
                    selectedImageUriList.add(item.originImageUri)
                }
            }
        }
        return selectedImageUriList
    }

    /**
     * An out-of-range index is ignored. Choosing the bucket already shown only records the index
     * and does not refilter the grid.
     */
    private fun changeBucket(albumIndex: Int) {
        val info = albumBucketList.getOrNull(albumIndex) ?: return
        this.albumIndex = albumIndex
        hasSelectAlbum = true
        if (currentBucketId != info.id) {
            currentBucketId = info.id
            changeBucket(info)
        }
    }

    /**
     * The list hides at once, but the container is hidden only in the animation's end callback, so
     * isAlbumContainerVisible stays true until the animation finishes.
     */
    private fun dismissAlbum(animating: Boolean) {
        albumListView?.visibility = View.GONE
        mediaChooserContext.changeRecentlyTabButtonStatus(false)
        hasSelectAlbum = false
        if (animating) {
            val dismiss = AnimationUtils.loadAnimation(
                activity, R.anim.mediachooser_album_hide)
            dismiss.interpolator = PathInterpolator(0.26f, 0f, 0.6f, 0.2f)
            dismiss.setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    albumContainer?.visibility = View.GONE
                }
            })
            albumListView?.startAnimation(dismiss)
            showOrHideShadow(false)
        }
        // Makes the grid accessible again after showAlbum had hidden it from accessibility
        // services.
        AccessibilityHelper.resetImportantForAccessibility(imageRecyclerView)
    }

    private fun isFinishing(): Boolean {
        return activity?.isFinishing ?: false
    }

    /**
     * Both views must be made visible before the animation starts; the adapter highlights
     * albumIndex as the current bucket.
     */
    private fun showAlbum(animating: Boolean) {
        albumListView?.visibility = View.VISIBLE
        albumContainer?.visibility = View.VISIBLE
        albumBucketAdapter?.setSelectedAlbumIndex(albumIndex)
        mediaChooserContext.changeRecentlyTabButtonStatus(true)
        if (animating) {
            val show = AnimationUtils.loadAnimation(
                activity, R.anim.mediachooser_album_show)
            show.interpolator = PathInterpolator(0.14f, 1f, 0.34f, 1f)
            albumListView?.startAnimation(show)
            showOrHideShadow(true)
        }
        AccessibilityHelper.setUnImportantForAccessibility(imageRecyclerView)
    }

    /**
     * Fades the container's black background over 300 ms. Alpha is 255 times the progress times
     * MAX_DIM_AMOUNT, so it peaks at 102 and is 51 halfway through; hiding runs the same curve
     * backwards.
     */
    private fun showOrHideShadow(isShow: Boolean) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { arg0 ->
            val value: Float = if (isShow) {
                arg0.animatedValue as Float
            } else {
                1 - (arg0.animatedValue as Float)
            }
            val alpha = (255 * value * MAX_DIM_AMOUNT).toInt()
            albumContainer?.setBackgroundColor(Color.argb(alpha, 0x00, 0x00, 0x00))
        }
        animator.duration = 300
        animator.start()
    }

    /**
     * Rereads the argument on every call and overwrites the field; without arguments it returns
     * false.
     */
    override fun shouldShowOriginImageCheck(): Boolean {
        // 是否需要显示原图
        originChooseEnable = arguments?.getBoolean("origin_choose_enable") ?: false
        return originChooseEnable
    }

    override fun needShowBottomLayout(): Boolean {
        return true
    }

    /**
     * Decides whether one more image, or video when isVideo is true, may join the selection,
     * showing a toast on refusal. In single-select mode every cap is forced to 1. Mutex mode
     * rejects mixing the two kinds. In mix-count mode only mode 4 is limited, by the combined
     * total, and other modes pass. Otherwise mode 4 checks the cap of the kind being added. For
     * example, with 9 images selected and a cap of 9, an image is refused while a first video
     * under a cap of 1 passes.
     */
    private fun ensureCondition(isVideo: Boolean): Boolean {
        val chooseMode = chooserConfig?.mediaChooserMode
        var maxImagePickCount = chooserConfig?.maxImageSelectCount ?: 0
        var maxVideoPickCount = chooserConfig?.maxVideoSelectCount ?: 0
        val isMixCountMode = chooserConfig?.isMixCountMode ?: false
        val isMutexMode = chooserConfig?.isMutexMode ?: false
        var maxMixPickCount = chooserConfig?.maxMixMediaSelectCount ?: 0
        val imageAttachments = mediaInfoManager.selectedMediaAttachmentList.imageAttachmentList
        val videoAttachments = mediaInfoManager.selectedMediaAttachmentList.videoAttachmentList
        val imageCount = imageAttachments.size
        val videoCount = videoAttachments.size
        var message: String?
        if (chooserConfig?.isMultiSelect != true) {
            maxImagePickCount = 1
            maxVideoPickCount = 1
            maxMixPickCount = 1
        }
        if (isMutexMode) {
            if (isVideo) {
                if (imageCount > 0) {
                    message = getString(R.string.album_message_mutex_alert)
                    ToastUtils.showToast(activity, message)
                    return false
                }
            } else if (videoCount > 0) {
                message = getString(R.string.album_message_mutex_alert)
                ToastUtils.showToast(activity, message)
                return false
            }
        }
        if (isMixCountMode) {
            if (chooseMode == 4) {
                if (imageCount + videoCount >= maxMixPickCount) {
                    message = getString(R.string.album_mix_media_max_message, maxMixPickCount)
                    ToastUtils.showToast(activity, message)
                    return false
                }
            }
        } else if (chooseMode == 4 && (!isVideo && imageCount >= maxImagePickCount || isVideo && videoCount >= maxVideoPickCount)) {
            if (isVideo) {
                message = "最多只能选${maxVideoPickCount}段视频"
                ToastUtils.showToast(activity, message)
            } else {
                message = getString(R.string.forum_comments_select_photo_toast_max_images,
                    maxImagePickCount)
                ToastUtils.showToast(activity, message)
            }
            return false
        } else if (chooseMode == 1 && imageCount >= maxImagePickCount) {
            message = getString(R.string.forum_comments_select_photo_toast_max_images,
                maxImagePickCount)
            if ("write_article" == ownerKey || "write_question" == ownerKey) {
                message = getString(R.string.forum_comments_select_photo_toast_max_images,
                    maxImagePickCount)
            }
            ToastUtils.showToast(activity, message)
            return false
        } else if (chooseMode == 2 && videoCount >= maxVideoPickCount) {
            message = getString(R.string.album_video_max_message, maxVideoPickCount)
            ToastUtils.showToast(activity, message)
            return false
        }
        return true
    }

    /**
     * Ignored once the view is invalid. Empty buckets are dropped except id 4096, which is kept
     * even with a count of 0.
     */
    override fun onBucketLoaded(buckets: List<AlbumHelper.BucketInfo>) {
        if (!isViewValid) return

        albumBucketList.clear()
        buckets.filterTo(albumBucketList) {
            it.count > 0 || it.id == 4096
        }

        albumBucketAdapter?.setList(albumBucketList)
    }

    override fun onCacheLoaded(imageList: List<AlbumHelper.MediaInfo>) {
    }

    /**
     * Each block replaces albumMediaList entirely rather than extending it, so the latest block
     * has to carry everything loaded so far.
     */
    override fun onMediaBlockLoaded(block: List<AlbumHelper.MediaInfo>,
                                    isLast: Boolean) {
        if (!isViewValid) return

        appendMedias(block, isLast)
    }

    /**
     * For a real block, the first call reports first show to the monitor and the context, exactly
     * once. Image loading is resumed, the list is replaced, stats are taken on the last block, and
     * the current bucket is redrawn. mediaLoaded becomes true only for real blocks.
     */
    private fun appendMedias(medias: List<MediaInfo>, isTheLast: Boolean,
                             isTempAdd: Boolean = false) {
        Logger.i(TAG,"appendMedias " + medias.size + " , " + isTheLast + " , " + isTempAdd)
        if (!isTempAdd) {
            if (!firstScreenShow) {
                mcPerformanceMonitor?.onMcImgShow()
                firstScreenShow = true
                mediaChooserContext.onAlbumShow()
            }
        }
        MediaChooserEnvironment.imageEngine.resumeImageLoad()
        albumMediaList.clear()
        albumMediaList.addAll(medias)
        if (isTheLast) {
            onAlbumLoadedEnd()
        }
        refreshCurrentBucket()
        if (!isTempAdd) {
            mediaLoaded = true
        }
    }

    /**
     * When no bucket has currentBucketId, for example -1 or a bucket dropped as empty, the adapter
     * is left untouched.
     */
    private fun refreshCurrentBucket(deleteCheckedTracker: Boolean = false) {
        val current = albumBucketList.firstOrNull { it.id == currentBucketId }
        if (current != null) {
            changeBucket(current, deleteCheckedTracker)
        }
    }

    /**
     * Empty here; it runs after a captured image or video has been added to the list and to the
     * selection.
     */
    fun onSavedCameraImage(info: MediaInfo?, isImage: Boolean){}

    /**
     * Shows the empty-state text when nothing loaded, and gives the monitor the total, video and
     * image counts; items of neither kind count only toward the total.
     */
    private fun onAlbumLoadedEnd() {
        UIUtils.setViewVisibility(albumNoneTv, if (albumMediaList.size == 0) View.VISIBLE else View.GONE)

        mcPerformanceMonitor?.mediaCount = albumMediaList.size.toLong()
        var videoCount = 0
        var imageCount = 0
        for (mediaInfo in albumMediaList) {
            if (mediaInfo is AlbumHelper.VideoInfo) {
                videoCount++
            } else if (mediaInfo is ImageInfo) {
                imageCount++
            }
        }
        mcPerformanceMonitor?.videoCount = videoCount.toLong()
        mcPerformanceMonitor?.imageCount = imageCount.toLong()
        mcPerformanceMonitor?.onMcAlbumLoad()
    }

    /**
     * Undoes the bus and block-manager registrations, clears the shared loaded media info and the
     * filters, and resumes image loading so it is not left paused.
     */
    override fun onDestroy() {
        super.onDestroy()
        BusProvider.unregister(this)
        ImageListDelegate.inst().clearAllLoadedMediaInfo()
        albumCustomCheckManager.clear()
        MediaBlockManager.unregister()
        MediaChooserEnvironment.imageEngine.resumeImageLoad()
    }

    override fun onDragDismiss() {
    }

    /**
     * Checkbox taps take the multi or single path by config. The context is notified even when a
     * limit or filter has rejected the pick.
     */
    override fun onItemSelected(info: MediaInfo?) {
        if (info == null) {
            return
        }
        if (this.chooserConfig?.isMultiSelect == true) {
            handleMultiItemSelected(info)
        } else {
            handleRadioItemSelected(info)
        }
        mediaChooserContext.onItemSelected(info)
    }

    /**
     * In mode 2 a tap always selects; in other modes it toggles. A pick that passes the filters
     * clears the whole selection first, so only one attachment remains. A selected video then
     * opens the video preview with that selection at once.
     */
    private fun handleRadioItemSelected(info: MediaInfo) {
        if (this.chooserConfig?.isMultiSelect == true) {
            return
        }
        if (this.chooserConfig?.mediaChooserMode == 2) {
            info.isSelect = true
        } else {
            info.isSelect = !info.isSelect
        }
        val uri = info.uri.toString()

        if (!info.isSelect) {
            mediaInfoManager.removeAttachment(uri)
            recyclerGalleryAdapter?.updateNumIndicatorData(false, uri)
        } else {
            if (!albumCustomCheckManager.canChoose(info, context, true)) {
                info.isSelect = false
                return
            }
            mediaInfoManager.clear()
            if (info is ImageInfo) {
                mediaInfoManager.addImageAttachment(info)
            } else if (info is AlbumHelper.VideoInfo) {
                mediaInfoManager.addVideoAttachment(VideoAttachment.createVideoAttachment(info))
            }
            recyclerGalleryAdapter?.updateNumIndicatorData(true, uri)
        }
        recyclerGalleryAdapter?.refreshItemViewWithAnimation(info)

        refreshBtnStatus(true, false)

        if (info.isSelect && info is AlbumHelper.VideoInfo) {
            MediaChooserManager.inst().navigateToVideoPreviewActivity(this, REQUEST_CODE_VIDEO_PREVIEW,
                mediaInfoManager.selectedMediaAttachmentList, gdExtJson)
        }
    }

    /**
     * The state is flipped before the tracking event, so the event records the attempted state
     * even if the limit check then reverts it. A deselect removes the attachment; a select must
     * pass ensureCondition before the attachment is added.
     */
    private fun handleMultiItemSelected(info: MediaInfo, shouldRefreshItemView: Boolean = true) {
        if (this.chooserConfig?.isMultiSelect != true) {
            return
        }
        info.isSelect = !info.isSelect
        val labels = ArrayList<String>()
        labels.add(LABEL1_IMG)
        labels.add(LABEL2_CHOOSER)
        labels.add(LABEL3_SELECT)
        labels.add(if (info.isSelect) LABEL4_SELECT_DONE else LABEL4_CANCEL)
        actionTrackDelegateInstance.endEvent(labels, null, "", null, null)
        val uri = info.uri.toString()

        if (!info.isSelect) {
            mediaInfoManager.removeAttachment(uri)
            recyclerGalleryAdapter?.updateNumIndicatorData(false, uri)
        } else {
            if (!ensureCondition(info)) {
                info.isSelect = false
                return
            }
            if (info is ImageInfo) {
                mediaInfoManager.addImageAttachment(info)
            } else if (info is AlbumHelper.VideoInfo) {
                mediaInfoManager.addVideoAttachment(VideoAttachment.createVideoAttachment(info))
            }
            recyclerGalleryAdapter?.updateNumIndicatorData(true, uri)
        }
        if (shouldRefreshItemView) {
            recyclerGalleryAdapter?.refreshItemViewWithAnimation(info)
        }
        refreshBtnStatus(true, false)
    }

    /**
     * Bucket 4096 hands the adapter the live albumMediaList; other buckets get a filtered copy.
     * For example, items with bucket ids 7, 3 and 7 give two items for bucket 7.
     */
    private fun changeBucket(info: AlbumHelper.BucketInfo, deleteCheckedTracker: Boolean = false) {
        val data = if (info.id == 4096) {
            this.albumMediaList
        } else {
            ArrayList(this.albumMediaList.filter { it.bucketId == info.id })
        }
        mOnAlbumSelectListener?.onAlbumSelect(info.name)
        recyclerGalleryAdapter?.setList(data, info, deleteCheckedTracker)
    }

    /**
     * Does nothing without a config; otherwise it behaves exactly like the back key.
     */
    override fun onClickCancel() {
        if (chooserConfig == null) {
            return
        }

        onBackPressed()
    }

    override fun onClickOkButton() {
        onClickOk()
    }

    /**
     * Comment entry posts the uris on the bus and finishes. Otherwise each attachment's extra JSON
     * is tagged with from_page, skipping any whose extra fails to parse, and the result is sent.
     * An empty selection calls callActivityResult without data, which delivers nothing. With a
     * chooser callback, the fragment hands data to it instead of finishing.
     */
    override fun onClickOk() {
        val labels2 = ArrayList<String>()
        labels2.add(LABEL1_IMG)
        labels2.add(LABEL2_CHOOSER)
        labels2.add(LABEL3_EXIT)
        labels2.add(LABEL4_DONE)
        actionTrackDelegateInstance.endEvent(labels2, null, "", null, null)
        if (isFromComment()) {
            onImageChooseDone()
            BusProvider.post(SelectImageResultAction(getSelectedImageUriPaths(true)))
            finishSafely()
        } else {
            val hostActivity = activity
            val attachmentList = mediaInfoManager.selectedMediaAttachmentList
            val data = Intent()
            if (attachmentList.size > 0) {
                val atList = attachmentList.mediaAttachments?.filterIsInstance<MediaAttachment>()
                atList?.forEach {
                    try {
                        val extJson = if (it.extra.isNullOrEmpty()) JSONObject() else JSONObject(it.extra)
                        extJson.put("from_page", "phone")
                        it.extra = extJson.toString()
                    } catch (ignore: JSONException) { }
                }

                data.putStringArrayListExtra("extra_images_uri", getSelectedImageUriPaths(true))
                data.putExtra("media_attachment_list", mediaInfoManager.selectedMediaAttachmentList)
                addArgumentToResult(data)
                callActivityResult(Activity.RESULT_OK, data)
            } else {
                callActivityResult(Activity.RESULT_CANCELED)
            }
            if (useCallbackResult()) {
                mediaChooserCallback!!.onMediaChooseResult(hostActivity, this, data)
            } else {
                finishSafely()
            }
        }
    }

    override fun onClickOriginCheckbox(isChecked: Boolean) {
        triggerOriginTvUpdate()
    }

    @SuppressLint("SetTextI18n")
    override fun refreshBtnStatus(isUpdateText: Boolean, isUpdateImageIndicator: Boolean) {
        // The commit button receives the selected attachment count, and only when the
        // indicator-only refresh was not requested.
        val okBtnStatus = mediaInfoManager.selectedMediaAttachmentList.size
        if (!isUpdateImageIndicator) {
            mediaChooserContext.refreshCommitButton(okBtnStatus)
        }
        triggerOriginTvUpdate()
    }

    override fun refreshAdapter() {
    }

    private fun onImageChooseShoot() {
        if ("comment" == this.enterType) {
            val args = Bundle()
            args.putString("enter_type", this.enterType)
        }
    }

    private fun onImageChooseClose() {
        if ("comment" == this.enterType) {
            val args = Bundle()
            args.putString("enter_type", this.enterType)
        }
    }

    private fun onImageChooseDone() {
        if ("comment" == this.enterType) {
            val args = Bundle()
            args.putString("enter_type", this.enterType)
        }
    }

    /**
     * Ignored unless the item is in the adapter's current list. Crop mode sends the item to
     * cropping. Otherwise an unselected item must pass limits and filters first, a video opens a
     * preview of itself alone, and an image opens the preview over every uri in the current
     * bucket, starting at its own index.
     */
    private fun onItemClickToPreview(mediaInfo: MediaInfo?) {
        if (mediaInfo == null) {
            return
        }
        val mediaList = ArrayList(recyclerGalleryAdapter?.mediaList ?: ArrayList<MediaInfo>())
        if (!mediaList.contains(mediaInfo)) {
            return
        }
        if (nextActionIsCrop) {
            mediaInfo.showImagePath
            val imageUri = mediaInfo.uri
            if (cropFollowPicSize) {
                getImageRotation(imageUri.toString(), object : OnImageRotationCallback {
                    override fun onImageRotation(rotation: Int,
                                                 width: Int,
                                                 height: Int,
                                                 localPath: String) {
                        // Counts quarter turns and keeps their parity. For example, 90 gives 1 and
                        // swaps width and height, 180 gives 2 % 2 = 0 and keeps them, and 270
                        // gives 1 again.
                        val rotate = rotation / BASIC_ROTATE_DEGREE % 2
                        cropRatio = if (rotate == 1) {
                            intArrayOf(mediaInfo.imageHeight, mediaInfo.imageWidth)
                        } else {
                            intArrayOf(mediaInfo.imageWidth, mediaInfo.imageHeight)
                        }
                        StartActivityUtils.startImageCrop(imageUri, this@NewLocalAlbumFragment,
                            REQUEST_CODE_CROP, cropRatio)
                    }
                })
            } else {
                // Without size following, the ratio from the key_crop_ratio argument is used,
                // which may be null.
                StartActivityUtils.startImageCrop(imageUri, this, REQUEST_CODE_CROP, cropRatio)
            }
        } else {
            if (!mediaInfo.isSelect && !ensureCondition(mediaInfo)) {
                return
            }
            if (mediaInfo is AlbumHelper.VideoInfo) {
                if (ensureVideoPreview()) {
                    val videoAttachment = VideoAttachment.createVideoAttachment(mediaInfo)
                    val attachmentList = MediaAttachmentList.createFromVideoAttachment(
                        videoAttachment)
                    MediaChooserManager.inst().navigateToVideoPreviewActivity(this,
                        REQUEST_CODE_VIDEO_PREVIEW, attachmentList, null)
                }
            } else {
                if (ensureImagePreview(mediaInfo)) {
                    val imagePathList = ArrayList(mediaList.map { it.uri.toString() })
                    val curPathIndex = imagePathList.indexOf(mediaInfo.uri.toString())
                    // In mix-count mode the preview is capped by the combined limit instead of the
                    // image limit.
                    var maxPickCount = chooserConfig?.maxImageSelectCount ?: 0
                    if (chooserConfig?.isMixCountMode == true) {
                        maxPickCount = chooserConfig?.maxMixMediaSelectCount ?: 0
                    }
                    // The preview's bottom bar is shown only in multi-select mode and not for
                    // comment entry.
                    val showBottomBar = chooserConfig?.isMultiSelect == true && !isFromComment()
                    // Only image uris are passed as preselected, since the preview shows images
                    // only.
                    val selectImageList = getSelectedImageUriPaths(false)
                    MediaChooserManager.inst().navigateToImagePreviewActivity(imagePathList,
                        selectImageList, curPathIndex, maxPickCount, minSelectCount, this,
                        REQUEST_CODE_PREVIEW, eventName, 0,
                        showBottomBar, getExtraWithViewType("pic_select"),
                        ownerKey, veImageEdit, getImagePreviewParams())
                }
            }
        }
    }

    /**
     * Inset mode supplies its own preview parameters; otherwise a bundle carries the type style
     * flag and the image template flag.
     */
    private fun getImagePreviewParams(): Bundle? {
        return if (mediaChooserContext.useInsetPreviewParams()) {
            mediaChooserContext.getInsetPreviewParams()
        } else {
            Bundle().apply {
                putBoolean("use_type_style", true)
                putBoolean("key_with_image_template", imageTemplate)
            }
        }
    }

    /**
     * Refuses a video preview in mutex mode while any image is selected.
     */
    private fun ensureVideoPreview(): Boolean {
        val isMutexMode = chooserConfig?.isMutexMode ?: false
        val imageAttachmentCount = mediaInfoManager.selectedMediaAttachmentList.imageAttachmentList.size
        if (isMutexMode && imageAttachmentCount > 0) {
            ToastUtils.showToast(activity, getString(R.string.album_message_mutex_alert))
            return false
        }
        return true
    }

    /**
     * Refuses an image preview in mutex mode while any video is selected.
     */
    private fun ensureImagePreview(info: MediaInfo): Boolean {
        val isMutexMode = chooserConfig?.isMutexMode ?: false
        val videoAttachmentCount = mediaInfoManager.selectedMediaAttachmentList.videoAttachmentList.size
        if (isMutexMode && videoAttachmentCount > 0) {
            var message = getString(R.string.album_message_mutex_alert)
            ToastUtils.showToast(activity, message)
            return false
        }
        return true
    }

    /**
     * Count limits are checked first, and the filter chain, with its toast flag set, runs only
     * when they pass.
     */
    private fun ensureCondition(info: MediaInfo): Boolean {
        if (ensureCondition(info is AlbumHelper.VideoInfo)) {
            return albumCustomCheckManager.canChoose(info, context, true)
        }
        return false
    }

    companion object {
        private const val TAG = "NewLocalAlbumFragment"
        /**
         * Caps the backdrop at 40% black, an alpha of 102 out of 255.
         */
        private const val MAX_DIM_AMOUNT = 0.4f
        /**
         * Request codes that route onActivityResult; the preview code is public while the others
         * stay private.
         */
        const val REQUEST_CODE_PREVIEW: Int = 2
        private const val REQUEST_CODE_CAMERA: Int = 1
        private const val REQUEST_CODE_VIDEO_PREVIEW: Int = 3
        private const val REQUEST_CODE_VIDEO_CAPTURE: Int = 4
        private const val REQUEST_CODE_CROP: Int = 5
        private const val BASIC_ROTATE_DEGREE = 90

        /**
         * Names recorded videos in startTakeVideo.
         */
        @SuppressLint("SimpleDateFormat")
        private val DATE_FORMAT: SimpleDateFormat =
            SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        /**
         * Fixed when the class loads: from API 33 the two media-specific read permissions are
         * used, on earlier versions the single external storage read permission.
         */
        private val STORAGE_PERMISSION = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            mutableListOf(Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO)
        else mutableListOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
