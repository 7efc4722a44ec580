package com.quasavex.assistantphone.connect.features.uploadgallery

import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.connect.device.ConnectRouter
import app.network.waitOnMainLooper
import app.phone.gallery.cache.DeviceCacheHelper
import app.phone.gallery.cache.UploadItem
import app.phone.gallery.queue.entity.MediaUploadEntity
import app.phone.gallery.repo.MediaCacheRepository
import backend.LocalBackend
import backend.LanUploadEndpoints
import backend.HeadsetMediaEndpoints
import com.bytedance.mediachooser.MediaChooserActivity
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.AccountHeadsets
import com.quasavex.assistantphone.ui.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Upload the headset gallery: the page asks the headset to start its upload server and lists the queued items. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class UploadGalleryActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        HeadsetMediaEndpoints.secret = "pair-secret"
        HeadsetMediaEndpoints.serverStarted = false
    }

    /** The headset's upload service, whose port the account's list gives, listens on the backend's port. */
    private fun selectHeadset(secret: String) {
        AccountHeadsets.openDevicesPage(AccountHeadsets.headset("SN1", "Headset", secret, 1).put("port", LocalBackend.start().substringAfterLast(':').toInt()))
    }

    private fun queue(name: String) {
        val entity = MediaUploadEntity()
        entity.localId = "dev-$name"
        entity.serialNumber = "SN1"
        val item = UploadItem(name, name, 40, 0L, null, false, false, false, 0, null, entity, false)
        DeviceCacheHelper.mediaCache.getOrPut("SN1") { MediaCacheRepository() }.addMediaCache(item)
    }

    private fun open(): UploadGalleryActivity {
        // The devices page opens it through the app's router.
        ConnectRouter.openUploadGalleryActivity(app, "SN1", "0", "")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UploadGalleryActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(UploadGalleryActivity::class.java, intent).setup().get()
        waitOnMainLooper { activity.isRequestFinished }
        return activity
    }

    /** One page for both: the app's upload queues and device selection stay in memory from test to test. */
    @Test
    fun headsetStartsItsServerAndThePageListsTheQueuedItemsAndMultiSelectRemovesTheCheckedOne() {
        selectHeadset("pair-secret")
        queue("a.jpg")
        queue("b.jpg")
        val activity = open()
        waitOnMainLooper { activity.uploadAdapter.data.size == 2 }

        assertTrue(HeadsetMediaEndpoints.serverStarted)
        assertTrue(activity.isLoaded)
        assertEquals(View.VISIBLE, activity.uploadListContent!!.visibility)
        assertEquals(View.GONE, activity.errorStateView!!.visibility)
        assertEquals(listOf("a.jpg", "b.jpg"), activity.uploadAdapter.data.map { it.name })
        assertEquals("2 items", activity.uploadListCount!!.text.toString())
        val bar = activity.commonActionbar!!

        // The right icon enters multi-select: the rows pause and the bottom bar hides.
        bar.rightIconView.performClick()
        assertTrue(activity.uploadAdapter.isMultiSelectMode)
        assertTrue(activity.uploadAdapter.data.all { it.isPaused })
        assertEquals(View.GONE, activity.uploadListTail!!.visibility)

        // The second row's checkbox is ticked: the title counts it.
        val box = CheckBox(app).apply { id = R.id.item_checkbox; isChecked = true }
        activity.uploadAdapter.onItemChildClickListener.onItemChildClick(activity.uploadAdapter, box, 1)
        assertEquals("1 selected", bar.title)

        // The right icon again removes the checked row and leaves the mode.
        val (kept, removed) = activity.uploadAdapter.data
        bar.rightIconView.performClick()
        assertTrue(removed.isFinished)
        assertEquals(4, removed.entity.status)
        assertFalse(kept.isFinished)
        assertFalse(activity.uploadAdapter.isMultiSelectMode)
        assertEquals(View.VISIBLE, activity.uploadListTail!!.visibility)
    }

    @Test
    fun noHeadsetOrAWrongSignatureShowsTheErrorPage() {
        val none = open()
        assertFalse(none.isLoaded)
        assertEquals(View.VISIBLE, none.errorStateView!!.visibility)
        assertEquals(View.GONE, none.uploadListContent!!.visibility)

        selectHeadset("other-secret")
        val refused = open()
        assertFalse(HeadsetMediaEndpoints.serverStarted)
        assertFalse(refused.isLoaded)
        assertEquals(View.VISIBLE, refused.errorStateView!!.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page's thumbnails are decoded from the photos
    fun twoPhotosChosenInThePhonesMediaChooserUploadToTheHeadset() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The phone's media store holds two photos; its video table fails the chooser's query.
        Robolectric.setupContentProvider(PhotoStore::class.java, MediaStore.AUTHORITY)
        for ((index, name) in listOf("a.jpg", "b.jpg").withIndex()) {
            val file = File(app.filesDir, name).apply { ImageIO.write(BufferedImage(8, 6 + index, BufferedImage.TYPE_INT_RGB), "jpg", this) }
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DATA, file.path)
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.DATE_MODIFIED, 100L + index)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.BUCKET_ID, 7)
                put(MediaStore.Images.Media.WIDTH, 800)
                put(MediaStore.Images.Media.HEIGHT, 600)
                put(MediaStore.Images.Media.SIZE, file.length())
            })
        }
        selectHeadset("pair-secret")
        // The main screen the splash opened keeps the upload queue going.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Its device card restarts the LAN discovery, which finds the headset again.
        AccountHeadsets.play("SN1")
        val activity = open()
        activity.findViewById<View>(R.id.upload_list_tail_btn).performClick()
        val forResult = shadowOf(activity).nextStartedActivityForResult
        val chooser = Robolectric.buildActivity(MediaChooserActivity::class.java, forResult.intent).setup().visible().get()
        val grid = chooser.findViewById<RecyclerView>(R.id.image_recyclerView)
        waitOnMainLooper { (grid.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(View.GONE, chooser.findViewById<View>(R.id.album_none).visibility)

        // Both photos ticked and committed: the page hands them to the headset's upload server.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        for (position in 0..1) {
            grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.mediachooser_image_num_checkbox_container).performClick()
        }
        chooser.findViewById<View>(R.id.commit_btn).performClick()
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        val mine = { activity.uploadAdapter.data.filter { it.name in setOf("a.jpg", "b.jpg") } }
        waitOnMainLooper { mine().size == 2 && mine().all { it.entity.status == 5 } }
        assertEquals(listOf(5, 5), mine().map { it.entity.status })
        val stored = LanUploadEndpoints.files.values.filter { it.name in setOf("a.jpg", "b.jpg") }
        assertEquals(2, stored.count { it.complete })
        assertArrayEquals(File(app.filesDir, "a.jpg").readBytes(), stored.single { it.name == "a.jpg" }.file.readBytes())
    }

    /** The phone's media store: the photos inserted, each read from its file; a query on its video table fails. */
    class PhotoStore : ContentProvider() {
        private val rows = ArrayList<ContentValues>()

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows.add(ContentValues(values).apply { put(MediaStore.MediaColumns._ID, rows.size + 1L) })
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
            require(!uri.pathSegments.contains("video")) { "no video table" }
            val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID)
            return MatrixCursor(columns).apply { rowsOf(uri).forEach { row -> addRow(columns.map { row.get(it) }) } }
        }

        /** The row a single item's uri names, or every row for the table. */
        private fun rowsOf(uri: Uri) = uri.lastPathSegment?.toLongOrNull()?.let { id -> rows.filter { it.getAsLong(MediaStore.MediaColumns._ID) == id } } ?: rows

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(rowsOf(uri).single().getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.MODE_READ_ONLY)

        override fun getType(uri: Uri): String? = rowsOf(uri).singleOrNull()?.getAsString(MediaStore.MediaColumns.MIME_TYPE)
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
