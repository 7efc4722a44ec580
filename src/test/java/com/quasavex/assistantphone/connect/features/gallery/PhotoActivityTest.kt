package com.quasavex.assistantphone.connect.features.gallery

import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import app.connect.device.ConnectRouter
import app.network.waitOnMainLooper
import app.phone.gallery.cache.DeviceCacheHelper
import backend.HeadsetMediaEndpoints
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.AccountHeadsets
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity
import com.quasavex.assistantphone.connect.widget.PageDetail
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
import java.io.File

/** Browse the headset gallery over the LAN: pages of files from the headset, selection, the preview. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class PhotoActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        HeadsetMediaEndpoints.secret = "sk-1"
        HeadsetMediaEndpoints.gallery.clear()
        AccountHeadsets.openDevicesPage(AccountHeadsets.headset("SN1", "Headset", "sk-1", 1))
        // The devices page selects the account's headset once its list is in.
        AccountHeadsets.waitUntil { DeviceCacheHelper.getSelectedDevice()?.sn == "SN1" }
    }

    private fun open(): PhotoActivity {
        // The devices page opens the gallery through the app's router.
        ConnectRouter.openPhotoActivity(app, "127.0.0.1", "SN1", false)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PhotoActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(PhotoActivity::class.java, intent).setup().get()
        waitOnMainLooper { !activity.loading }
        return activity
    }

    @Test
    fun theHeadsetsFilesAreListedAndOneOpensInThePreview() {
        HeadsetMediaEndpoints.gallery["shot1.jpg"] = 2048L
        HeadsetMediaEndpoints.gallery["clip1.mp4"] = 4096L
        val activity = open()

        assertEquals(listOf("shot1.jpg", "clip1.mp4"), activity.fileList.map { it.name })
        assertEquals(View.VISIBLE, activity.recyclerView!!.visibility)
        assertEquals(View.GONE, activity.emptyStateView!!.visibility)

        // Select mode, then a tap on a photo opens it in the preview with the whole list.
        activity.actionbar!!.rightTextView.performClick()
        assertTrue(activity.photoAdapter.selectionMode)
        val tile = View(app).apply { id = R.id.iv_photo }
        activity.photoAdapter.onItemChildClickListener.onItemChildClick(activity.photoAdapter, tile, 1)
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoDownloadActivity::class.java.name, preview.component!!.className)
        assertEquals(1, preview.getIntExtra("current_position", -1))
        val page = Robolectric.buildActivity(PhotoDownloadActivity::class.java, preview).setup().get()
        assertEquals(2, page.mViewPager.adapter!!.count)
        assertEquals("2/2", page.mCommonActionbar!!.title)

        // The shown file is a video: its page caches it from the headset, then plays it.
        fun pages() = (0 until page.mViewPager.childCount).map { page.mViewPager.getChildAt(it) as PageDetail }
        waitOnMainLooper { pages().any { it.videoPlayer.visibility == View.VISIBLE } }
        val cached = File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM + "/temp"), "clip1.mp4")
        assertEquals(4096L, cached.length())
        assertTrue(pages().single { it.videoPlayer.visibility == View.VISIBLE }.videoPlayer.player != null)
    }

    @Test
    fun thePreviewsShareHandsTheDownloadedPhotoToTheShareSheet() {
        HeadsetMediaEndpoints.gallery["shot1.jpg"] = 2048L
        val activity = open()
        activity.actionbar!!.rightTextView.performClick()
        val tile = View(app).apply { id = R.id.iv_photo }
        activity.photoAdapter.onItemChildClickListener.onItemChildClick(activity.photoAdapter, tile, 0)
        val page = Robolectric.buildActivity(PhotoDownloadActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        page.mIvShare.performClick()
        waitOnMainLooper { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", send.type)
        assertEquals("shot1.jpg", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
    }

    @Test
    fun aFileTheHeadsetNoLongerHasFailsItsDownloadWithAHint() {
        HeadsetMediaEndpoints.gallery["shot1.jpg"] = 2048L
        val activity = open()
        waitOnMainLooper { activity.photoAdapter.itemCount > 0 }
        activity.actionbar!!.rightTextView.performClick()
        val tile = View(app).apply { id = R.id.iv_photo }
        activity.photoAdapter.onItemChildClickListener.onItemChildClick(activity.photoAdapter, tile, 0)
        val page = Robolectric.buildActivity(PhotoDownloadActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        // The headset deleted the file meanwhile: the loading popup closes and the failure is shown.
        HeadsetMediaEndpoints.gallery.remove("shot1.jpg")
        page.mIvDownload.performClick()
        assertTrue(page.progressDialog.isShowing)
        waitOnMainLooper { !page.progressDialog.isShowing }
        assertFalse(page.downloading)
        assertEquals(app.getString(R.string.connect_media_download_failed),
            GlobalUIManager.lastToast!!.findViewById<TextView>(R.id.tv_toast_bottom_text).text.toString())
    }

    @Test
    fun twoSelectedFilesAreDownloadedIntoDcimAndTheVideoReachesTheAlbum() {
        HeadsetMediaEndpoints.gallery["shot1.jpg"] = 2048L
        HeadsetMediaEndpoints.gallery["shot2.jpg"] = 1024L
        HeadsetMediaEndpoints.gallery["clip1.mp4"] = 4096L
        val activity = open()

        // Select mode, two files picked, then the action bar's download.
        activity.actionbar!!.rightTextView.performClick()
        activity.fileList.filter { it.name != "shot1.jpg" }.forEach { it.isSelected = true }
        activity.actionbar!!.rightTextView.performClick()

        val folder = app.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!
        waitOnMainLooper { !activity.photoAdapter.selectionMode && File(folder, "clip1.mp4").length() == 4096L && File(folder, "shot2.jpg").length() == 1024L }
        assertEquals(setOf("shot2.jpg", "clip1.mp4"), folder.listFiles()!!.filter { it.isFile }.map { it.name }.toSet())
        assertTrue(File(folder, "shot2.jpg").readText().startsWith("shot2.jpgshot2.jpg"))
        val album = shadowOf(app.contentResolver).insertStatements.single { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI }
        assertEquals("clip1.mp4", album.contentValues.getAsString(MediaStore.Video.Media.DISPLAY_NAME))
        assertEquals("video/mp4", album.contentValues.getAsString(MediaStore.Video.Media.MIME_TYPE))
    }

    @Test
    fun anEmptyGalleryAndAWrongKeyShowTheirHints() {
        val empty = open()
        assertEquals(View.VISIBLE, empty.emptyStateView!!.visibility)
        assertTrue(empty.fileList.isEmpty())

        // The headset changed its key: it refuses the request the app signs with the old one, nothing is listed.
        HeadsetMediaEndpoints.gallery["shot1.jpg"] = 2048L
        HeadsetMediaEndpoints.secret = "other-key"
        val refused = open()
        assertTrue(refused.fileList.isEmpty())
        assertEquals(View.VISIBLE, refused.emptyStateView!!.visibility)
    }
}
