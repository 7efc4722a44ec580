package com.bytedance.mediachooser

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.image.ImagePreviewActivity
import com.bytedance.mediachooser.settings.ImageEngineEnum
import com.bytedance.mediachooser.settings.MediaChooserEnvironment
import com.bytedance.mediachooser.video.BaseMediaFragment
import com.bytedance.mediachooser.video.VideoPreviewActivity
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.quasavex.assistantphone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.util.concurrent.ThreadPoolExecutor

@RunWith(RobolectricTestRunner::class)
class MediaChooserTest {
    private val app = RuntimeEnvironment.getApplication()
    private var chooserController: ActivityController<MediaChooserActivity>? = null

    @Before
    fun setUp() {
        ServiceManager.registerService(AppCommonContext::class.java, object : AppCommonContext {
            override fun getContext() = app
            override fun getAid() = 0
        })
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        // what the app's start does for the chooser SDK (image pipeline, slide-back pages)
        MediaChooser.init(app)
    }

    /**
     * Closing the chooser drops its selection, as leaving the page does. The pages' loads still running on the app's
     * pools finish and post first, so none lands in the next test.
     */
    @After
    fun tearDown() {
        for (pool in listOf(TTExecutors.getIOThreadPool(), TTExecutors.getNormalExecutor())) {
            val deadline = System.currentTimeMillis() + 5000
            while ((pool as ThreadPoolExecutor).activeCount > 0 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        chooserController?.pause()?.stop()?.destroy()
    }

    private fun addImage(name: String, modified: Long): Uri {
        val file = File(app.filesDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        return app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DATA, file.path)
            put(MediaStore.Images.Media.DATE_MODIFIED, modified)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.WIDTH, 800)
            put(MediaStore.Images.Media.HEIGHT, 600)
            put(MediaStore.Images.Media.SIZE, 3L)
            put(MediaStore.Images.Media.BUCKET_ID, 7)
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera")
        })!!
    }

    private fun addVideo(name: String, modified: Long): Uri {
        val file = File(app.filesDir, name).apply { writeBytes(byteArrayOf(0, 0, 0, 24)) }
        return app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Video.Media.DATA, file.path)
            put(MediaStore.Video.Media.DATE_MODIFIED, modified)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            put(MediaStore.Video.Media.DURATION, 3000L)
            put(MediaStore.Video.Media.SIZE, 4L)
            put(MediaStore.Video.Media.WIDTH, 640)
            put(MediaStore.Video.Media.HEIGHT, 480)
            put(MediaStore.Video.Media.BUCKET_ID, 7)
        })!!
    }

    /** Opens the chooser with the gallery upload page's settings: images and videos, no real limit. */
    private fun openChooserForUpload(expected: Int): Pair<MediaChooserActivity, RecyclerView> {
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
        MediaChooserEnvironment.IMAGE_ENGINE = ImageEngineEnum.FRESCO
        return openChooser(expected) {
            it.withOriginChooseEnable(false).withOriginDefaultChoose(true).withNoGifMode(true).withMediaChooserConfig(config)
        }
    }

    /** Opens the chooser from a caller page and waits until its grid shows the media. */
    private fun openChooser(maxImages: Int, expected: Int) = openChooser(expected) { it.withMaxImageCount(maxImages) }

    private fun openChooser(expected: Int, options: (MediaChooser) -> MediaChooser): Pair<MediaChooserActivity, RecyclerView> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        options(MediaChooserManager.inst().from(host, "//mediachooser/chooser")).forResult(1000)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val controller = Robolectric.buildActivity(MediaChooserActivity::class.java, intent).setup().visible()
        chooserController = controller
        val chooser = controller.get()
        val grid = chooser.findViewById<RecyclerView>(R.id.image_recyclerView)
        val deadline = System.currentTimeMillis() + 5000
        while ((grid.adapter?.itemCount ?: 0) < expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        return chooser to grid
    }

    private fun tick(grid: RecyclerView, position: Int, video: Boolean = false) {
        grid.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(if (video) R.id.mediachooser_video_num_checkbox_container else R.id.mediachooser_image_num_checkbox_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun picksImagesAndVideosFromTheDeviceAndReturnsThemToTheCaller() {
        val older = addImage("a.jpg", 100)
        val newer = addImage("b.jpg", 200)
        val video = addVideo("c.mp4", 150)
        val (chooser, grid) = openChooserForUpload(expected = 3)
        // images and videos together, newest first (this page shows no camera tile)
        assertEquals(3, grid.adapter!!.itemCount)

        tick(grid, 0)
        tick(grid, 1, video = true)
        tick(grid, 2)
        assertEquals(" (3)", chooser.findViewById<TextView>(R.id.tv_commit_num).text.toString())
        chooser.findViewById<View>(R.id.commit_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val result = shadowOf(chooser)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(listOf(newer.toString(), video.toString(), older.toString()), result.resultIntent.getStringArrayListExtra("extra_images_uri"))
    }

    @Test
    fun refusesImagesBeyondTheLimit() {
        val older = addImage("a.jpg", 100)
        addImage("b.jpg", 200)
        val (chooser, grid) = openChooser(maxImages = 1, expected = 3)
        tick(grid, 2)
        tick(grid, 1)
        assertEquals(" (1)", chooser.findViewById<TextView>(R.id.tv_commit_num).text.toString())
        chooser.findViewById<View>(R.id.commit_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(older.toString()), shadowOf(chooser).resultIntent.getStringArrayListExtra("extra_images_uri"))
    }

    @Test
    fun idleCallStateWithoutARingLeavesPlaybackAlone() {
        var paused = 0
        val fragment = object : BaseMediaFragment() { override fun pausePlayer() { paused++ } }
        fragment.handleCallSteteChanged(0)
        assertEquals(0, paused)
    }

    @Test
    fun previewsAVideoAndReturnsIt() {
        addImage("a.jpg", 100)
        val video = addVideo("c.mp4", 150)
        val (chooser, grid) = openChooserForUpload(expected = 2)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mediachooser_video_album_item_pic).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val previewIntent = shadowOf(chooser).nextStartedActivityForResult.intent
        assertEquals(VideoPreviewActivity::class.java.name, previewIntent.component!!.className)
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, previewIntent).setup().get()

        preview.findViewById<View>(R.id.complete_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val previewResult = shadowOf(preview)
        assertEquals(Activity.RESULT_OK, previewResult.resultCode)
        shadowOf(chooser).receiveResult(previewIntent, previewResult.resultCode, previewResult.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(video.toString()), shadowOf(chooser).resultIntent.getStringArrayListExtra("extra_images_uri"))
    }

    @Test
    fun previewsAnImageAndAddsItToTheChoice() {
        val older = addImage("a.jpg", 100)
        val newer = addImage("b.jpg", 200)
        val (chooser, grid) = openChooser(maxImages = 9, expected = 3)
        tick(grid, 2)

        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.mediachooser_image_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val previewIntent = shadowOf(chooser).nextStartedActivityForResult.intent
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, previewIntent).setup().get()
        assertEquals(newer.toString(), previewIntent.getStringArrayListExtra("images_list")!![previewIntent.getIntExtra("extra_index", -1)])

        preview.findViewById<View>(R.id.checkbox_wrapper_rl).performClick()
        preview.findViewById<View>(R.id.finish_wrapper_ll).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val previewResult = shadowOf(preview)
        assertEquals(Activity.RESULT_OK, previewResult.resultCode)

        shadowOf(chooser).receiveResult(previewIntent, previewResult.resultCode, previewResult.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val result = shadowOf(chooser)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(setOf(older.toString(), newer.toString()), result.resultIntent.getStringArrayListExtra("extra_images_uri")!!.toSet())
    }

    /** The test's MediaStore: rows inserted into the images and video tables, queried newest first. */
    class MediaRows : ContentProvider() {
        private val tables = HashMap<String, MutableList<ContentValues>>()

        private fun table(uri: Uri) = if (uri.pathSegments.contains("video")) "video" else "images"

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val rows = tables.getOrPut(table(uri)) { ArrayList() }
            val row = ContentValues(values).apply { put(MediaStore.MediaColumns._ID, rows.size + 1L) }
            rows.add(row)
            return ContentUris.withAppendedId(uri, row.getAsLong(MediaStore.MediaColumns._ID))
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
            val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID)
            val cursor = MatrixCursor(columns)
            tables[table(uri)].orEmpty()
                .sortedByDescending { it.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED) ?: 0L }
                .forEach { row -> cursor.addRow(columns.map { row.get(it) }) }
            return cursor
        }

        override fun getType(uri: Uri): String? = null

        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
