/*
 * Shows the upload queue for one device and lets the user pick phone photos and videos to add to
 * that device's queue. The device is identified by the serial number passed in the launch intent.
 * onCreate reads the intent extras and reports a notification click. It then finds the device's
 * IP, retries queued items with status 4, binds the views and listeners, and observes the view
 * model's list through GalleryListObserver. Finally it either shows the error state or requests a
 * connection with ImportResultHandler and ServerStartFailureHandler. The flags isLoaded and
 * isRequestFinished are public, and updateViewVisibility reads them to pick which of the content,
 * empty and error panels is shown. Picking media goes through openMediaChooser and a runtime
 * permission request to a chooser started with request code 1000, which onActivityResult handles
 * by saving the chosen URIs on a background coroutine.
 */
package com.quasavex.assistantphone.connect.features.uploadgallery

import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.mediachooser.MediaChooserManager
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.settings.ImageEngineEnum
import com.bytedance.mediachooser.settings.MediaChooserEnvironment
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistant.ui.widget.CommonActionbar
import com.quasavex.assistant.ui.widget.EmptyStateView2
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.databinding.ConnectActivityUploadGalleryBinding
import com.quasavex.assistantphone.connect.databinding.LayoutUploadGalleryEmptyBinding
import com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase
import com.quasavex.assistantphone.connect.features.uploadgallery.viewmodel.UploadGalleryViewModel
import app.bridge.tracking.EventReporter
import app.media.util.PermissionUtils
import app.connect.device.DeviceManager
import app.download.task.DebugConfig
import app.phone.gallery.cache.PhotoAlbumStats
import app.phone.gallery.CancelSelectClickListener
import app.phone.gallery.GalleryItemChildClickListener
import app.phone.gallery.GalleryListObserver
import app.phone.gallery.MultiSelectClickListener
import app.phone.gallery.ImportResultHandler
import app.phone.gallery.ServerStartFailureHandler
import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper
import app.phone.gallery.cache.SaveMediaBySnSuspend
import app.phone.gallery.repo.MediaQueueSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * upload gallery activity
 */
@RouteUri(value = ["sslocal://assistant_local/connect/activity_upload_gallery"])
class UploadGalleryActivity : AppCompatActivity() {

    /**
     * Built lazily on first access, which happens in onCreate after super.onCreate when the list
     * is observed.
     */
    val viewModel: UploadGalleryViewModel by lazy { ViewModelProvider(this)[UploadGalleryViewModel::class.java] }

    /**
     * 设备的序列号
     */
    @Autowired(name = "sn")
    @JvmField
    var deviceSn: String? = null
    /**
     * Throws instead of returning null, so a launch without the "sn" extra crashes in onCreate's
     * device lookup.
     */
    fun getDeviceSn() = deviceSn ?: throw NullPointerException("deviceSN")

    /**
     * Read with isRequestFinished by updateViewVisibility to choose a panel; in this file it is
     * only set, to false, on the notification path with no known device.
     */
    var isLoaded = false
    //完成了请求，可能是成功，可能是失败
    var isRequestFinished = false

    /**
     * The view fields below stay null until onCreate assigns them from the binding, and every use
     * asserts non-null with !!, so no method may touch them earlier.
     */
    var rootView: View? = null
    @JvmField
    var commonActionbar: CommonActionbar? = null
    var uploadListContent: ConstraintLayout? = null// 内容总布局
    var uploadListRecyclerView: RecyclerView? = null// 列表

    @JvmField
    var uploadListTail: RelativeLayout? = null// 列表尾部

    // 空态页面 UI
    var emptyStateBinding: LayoutUploadGalleryEmptyBinding? = null
    var errorStateView: EmptyStateView2? = null
    @JvmField
    var uploadListCount: TextView? = null//图片的数量
    @JvmField
    var deviceCapacityView: TextView? = null//库容量显示
    /**
     * Stays empty when no known device matches the serial; an empty IP on a notification launch
     * skips the connection request entirely.
     */
    var deviceIp: String = ""
    @JvmField
    val uploadAdapter = UploadGalleryAdapter(emptyList())

    /**
     * 是否从通知栏里打开
     */
    @Autowired(name = "isFromNotification")
    @JvmField
    var isFromNotification: String? = null

    /**
     * 导入id，从通知栏打开时用于上报
     */
    @Autowired(name = "importIdFromIntent")
    @JvmField
    var importIdFromIntent: String? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * 唤起系统选取图片
     */
    fun openMediaChooser() {
        //上报 - 点击以选择手机中的相册
        EventReporter.report(
            "click_select_phone_album",
            mapOf(Pair("num", uploadAdapter.data.count()))
        )
        // The callback runs after the permission request in openMediaChooser below, so the chooser
        // opens only on grant.
        val callback = object : PermissionUtils.PermissionCallback {
            override fun onDenied() {
                // On denial only a toast is shown and the chooser is not opened.
                GlobalUIManager.showToast(
                    "\u5fc5\u987b\u540c\u610f\u6240\u6709\u6743\u9650\u624d\u80fd\u4f7f\u7528\u6b64\u529f\u80fd",
                    null,
                    null
                )
            }

            override fun onGranted() {
                // Caps images and videos at 1000 each, leaves the mixed count, video length and
                // maximum duration at their type maximums, and allows zero-length videos.
                val config = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                    .setMediaChooserMode(4)
                    .setVideoMaxLength(Long.MAX_VALUE)
                    .setVideoMaxDuration(Int.MAX_VALUE)
                    .setMaxVideoSelectCount(1000)
                    .setMaxImageSelectCount(1000)
                    .setMaxMixMediaSelectCount(Int.MAX_VALUE)
                    .setVideoMinDuration(0)
                    .setShouldFilterVideoType(false)
                    .build()
                // This global is set before every chooser launch, so it also affects any other
                // chooser use in the process. The result comes back to onActivityResult under
                // request code 1000.
                MediaChooserEnvironment.IMAGE_ENGINE = ImageEngineEnum.FRESCO
                // 进入媒体选择页
                MediaChooserManager.inst()
                    .from(
                        this@UploadGalleryActivity,
                        "//mediachooser/chooser"
                    )
                    .withOriginChooseEnable(false)
                    .withOriginDefaultChoose(true)
                    .withNoGifMode(true)
                    .withMediaChooserConfig(config)
                    .forResult(1000)

                //上报 - 进入手机相册
                EventReporter.report(
                    "enter_select_phone_album_page",
                    mapOf(Pair("num", uploadAdapter.data.count()))
                )
                // onActivityResult subtracts this from the current time for stay_time; a start of
                // 10000 and a result at 13500 report 3500 ms.
                PhotoAlbumStats.pageStartTime = SystemClock.uptimeMillis()
            }
        }

        // The storage permissions array is spread into varargs.
        PermissionUtils.requestPermissions(
            this,
            callback,
            *PermissionUtils.storagePermissions
        )
    }

    /**
     * 刷新视图显隐
     */
    fun updateViewVisibility() {
        val isEmpty = uploadAdapter.data.isEmpty()
        // 若 UI 非编辑状态，控制右上角按钮状态
        val isEditMode = uploadAdapter.editable
        // In edit mode the right icon is left to updateTitleAndRightIcon, which dims it by
        // selection instead.
        if (!isEditMode) {
            commonActionbar!!.setRightIconStatus(isLoaded && !isEmpty)
            // 255 is fully opaque and 76 is about 30% opacity, used to show the icon as disabled.
            commonActionbar!!.setRightIconAlpha(if (isLoaded && !isEmpty) 255 else 76)
        }
        // At most one panel is visible. Before the request finishes, all three are hidden.
        // Finished but not loaded shows the error panel. Loaded and empty shows the empty panel,
        // and loaded with at least one row shows the content.
        uploadListContent!!.visibility =
            if (isRequestFinished && isLoaded && !isEmpty) View.VISIBLE else View.GONE
        // 若无图片，展示空态页面
        emptyStateBinding!!.root.visibility =
            if (isRequestFinished && isLoaded && isEmpty) View.VISIBLE else View.GONE
        errorStateView!!.visibility =
            if (isRequestFinished && !isLoaded) View.VISIBLE else View.GONE
    }

    /**
     * 系统选取图片返回的监听
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser, a null result, or any other request code is left to super only.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {

            val selectedUris = mutableListOf<Uri>()
            // A missing extra yields null, so no URIs are collected and nothing is uploaded or
            // reported.
            data.getStringArrayListExtra("extra_images_uri")?.forEach { uriString ->
                selectedUris.add(Uri.parse(uriString))
            }

            // An empty selection skips both the save and the stay report.
            if (selectedUris.isNotEmpty()) {
                // 上传选择的图片
                //使用scope包一个协程，然后协程脱离生命周期长期存活
                val deviceSn = getDeviceSn()
                // The application context is captured so the coroutine below can outlive this
                // activity without holding it.
                val applicationContext = applicationContext
                val uploadQueueDao = MediaQueueSource(
                    //用当前appContext拿数据库
                    GalleryDatabase.getInstance(applicationContext).galleryDao(),
                    UploadGalleryHelper.dbTag
                )
                // This is cleared synchronously, so it is already false before the background save
                // is scheduled.
                UploadGalleryHelper.isReady = false
                // The scope is not tied to any lifecycle, so the save keeps running after the
                // activity is destroyed; nothing here catches its failures.
                CoroutineScope(Dispatchers.IO).launch {
                    SaveMediaBySnSuspend.saveMediaBySn(
                        selectedUris,
                        applicationContext,
                        deviceSn,
                        uploadQueueDao
                    )
                }


                //上报 - 停留在当前页
                EventReporter.report(
                    "stay_select_phone_album_page",
                    mapOf(
                        Pair(
                            "select_num",
                            selectedUris.size
                        ),
                        Pair(
                            "import_num",
                            // 剔除状态为 1 的上传任务
                            uploadAdapter.data.filter {
                                // Counted from the adapter as it is now, which may not yet hold
                                // the just-picked media because the save runs asynchronously.
                                it.entity.status != 1
                            }.count(),
                        ),
                        Pair(
                            "stay_time",
                            SystemClock.uptimeMillis() - PhotoAlbumStats.pageStartTime
                        )
                    )
                )

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The start and end markers bracket the whole of onCreate.
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onCreate",
            true
        )
        super.onCreate(savedInstanceState)

        // These values are read straight from the intent and overwrite whatever the router
        // injected into the fields.
        deviceSn = intent.getStringExtra("sn")
        isFromNotification = intent.getStringExtra("isFromNotification")
        importIdFromIntent = intent.getStringExtra("importIdFromIntent")

        val binding = ConnectActivityUploadGalleryBinding.inflate(layoutInflater)

        // A missing extra throws; only "1" triggers a report, and any other value falls through
        // silently.
        when (isFromNotification ?: throw NullPointerException("isFromNotification")) {
            "1" -> {
                //上报 - 点击“导入中”消息
                val importIdFromIntent =
                    importIdFromIntent ?: throw NullPointerException("importIdFromIntent")
                // The report is sent only if stats exist for this import id. click_lag is the time
                // from the stored timestamp to now; for example, 2000 and 9000 give 7000 ms.
                PhotoAlbumStats.importStats[importIdFromIntent]?.run {
                    EventReporter.report(
                        "click_import_message",
                        mapOf(
                            Pair("import_id", importIdFromIntent),
                            Pair("success_import_num", successCount),
                            Pair("fail_import_num", failCount),
                            Pair("import_num", importCount),
                            Pair("fail_reason", failReason),
                            Pair("click_lag", SystemClock.uptimeMillis() - timestamp)
                        )
                    )
                }
            }
        }

        //拿到当前设备的ip
        val devices = DeviceManager.DeviceManagerHolder.instance.devices
        // Only the first device with a matching serial is used; with no match the IP stays empty
        // and no connection is started.
        val currentDevice = devices.firstOrNull { it.sn == getDeviceSn() }
        if (currentDevice != null) {
            deviceIp = currentDevice.ip
            //进入页面后直接连接设备
            currentDevice.onlineForDNS()
        }

        //拿到选中设备的状态监听器
        val deviceLiveData = UploadGalleryHelper.mediaCache[UploadGalleryHelper.getSelectedDevice()?.sn]
        //遍历这个设备的上传队列，对状态为 4 的数据进行重传
        deviceLiveData?.cacheListLiveData?.value?.let {
            // The lookup uses the helper's selected device, not necessarily deviceSn. Each item
            // with status 4 is retried, and a null cache, live data or value skips the loop.
            for (item in it) {
                if (item.entity.status == 4) {
                    UploadGalleryHelper.retryFailed(item, this, false)
                }
            }
        }

        // -0x1 sets every ARGB bit, giving an opaque white status bar.
        window.statusBarColor = -0x1

        rootView = binding.root
        commonActionbar = binding.actionbar
        emptyStateBinding = binding.emptyLayout
        errorStateView = binding.emptyState
        uploadListContent = binding.contentLayout
        uploadListCount = binding.countText
        deviceCapacityView = binding.titleText
        uploadListRecyclerView = binding.galleryList
        uploadListTail = binding.bottomBar

        // From API 35 layouts draw edge to edge, so the root is padded by the status bar height to
        // keep content from being drawn under it.
        if (Build.VERSION.SDK_INT >= 35) {
            val statusBarHeight =
                UIUtils.getStatusBarHeight(this@UploadGalleryActivity)
            Logger.d(
                "WebViewActivity",
                "setPadding, statusBarHeight = $statusBarHeight"
            )
            rootView!!.setPadding(
                0,
                statusBarHeight,
                0,
                0
            )
        }

        // 取消 item 的移除动画
        uploadListRecyclerView!!.itemAnimator = null

        // 错误页面
        errorStateView!!.setTitleRes(R.string.connect_media_hint_same_wifi)
        errorStateView!!.setStyleAndType(1, 1)

        // 初始化媒体列表
        uploadListRecyclerView!!.layoutManager = LinearLayoutManager(this)
        // This overrides the null animator set above, so additions and changes still animate and
        // only removals are instant.
        uploadListRecyclerView!!.itemAnimator = DefaultItemAnimator().apply { removeDuration = 0L }
        // The adapter is bound after the layout manager is set.
        uploadAdapter.bindToRecyclerView(uploadListRecyclerView!!)

        // The content view is set after the views are taken from the binding; the listeners and
        // observer below attach to views that are already inflated.
        setContentView(binding.root)

        // 点击事件
        commonActionbar!!.setOnLeftIconClickListener(CancelSelectClickListener(this))
        // Both actionbar handlers receive the activity, so they can reach its adapter and views.
        commonActionbar!!.setOnRightIconClickListener(MultiSelectClickListener(this))

        uploadAdapter.setOnItemChildClickListener(GalleryItemChildClickListener(this))

        // 空态
        binding.emptyLayout.button.setOnClickListener {
            // The empty-state button and the add button both lead to the same permission-gated
            // chooser.
            openMediaChooser()
        }

        // 添加
        binding.uploadButton.setOnClickListener {
            openMediaChooser()
        }

        // 数据监听
        viewModel.galleryData.cacheListLiveData.observe(this, GalleryListObserver(this))

        // A notification launch for a device that was not found goes straight to the error panel
        // without a loading indicator or a request.
        if (deviceIp.isEmpty() && isFromNotification == "1") {
            isLoaded = false
            isRequestFinished = true
            updateViewVisibility()
        } else {
            // The loading indicator is shown globally, and nothing in this file dismisses it.
            GlobalUIManager.showLoading(Loading.Style.Default)

            // 请求数据，分别传入成功和失败回调
            DebugConfig.requestConnection(ImportResultHandler(this), ServerStartFailureHandler(this))
        }

        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onCreate",
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // stay_time measures from importPageStartTime, which the shown code sets only at the end
        // of this method.
        EventReporter.report(
            "stay_import_phone_album_page",
            mapOf(
                Pair("enter_num", PhotoAlbumStats.enterNum),
                Pair(
                    "stay_num",
                    uploadAdapter.data.count(),
                ),
                Pair(
                    "stay_time",
                    SystemClock.uptimeMillis() - PhotoAlbumStats.importPageStartTime
                )
            )
        )

        // Resetting here makes the next page's stay_time start from this destruction.
        PhotoAlbumStats.importPageStartTime = SystemClock.uptimeMillis()
    }

    /**
     * 更新标题栏、右上角
     */
    fun updateTitleAndRightIcon() {
        // With 3 of 10 rows checked the title is formatted with 3 and the icon is opaque; with
        // none checked the count is 0 and the icon dims to 76.
        val selectedCount = uploadAdapter.data.count {
            it.isChecked
        }
        commonActionbar!!.setTitle(
            getString(
                R.string.paio_upload_gallery_list_mult_select_top_title,
                selectedCount
            )
        )
        val anyItemSelected = uploadAdapter.data.any {
            it.isChecked
        }
        commonActionbar!!.setRightIconAlpha(if (anyItemSelected) 255 else 76)
    }

    override fun startIntentSender(
        intent: IntentSender,
        fillInIntent: Intent?,
        flagsMask: Int,
        flagsValues: Int,
        extraFlags: Int
    ) {
        super.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags)
    }

    override fun onResume() {
        // Start and end trace markers bracket super.onResume, as in onStart and onCreate.
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onResume",
            true
        )
        super.onResume()
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onResume",
            false
        )
    }

    override fun onStart() {
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onStart",
            true
        )
        super.onStart()
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onStart",
            false
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
    }

}
