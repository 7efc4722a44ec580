package com.quasavex.assistantphone.connect.features.uploadgallery

import android.view.View
import android.widget.CheckBox
import app.common.KeyValueStore
import app.connect.device.ConnectRouter
import app.hmd.HmdConstants
import app.network.waitOnMainLooper
import app.phone.gallery.cache.DeviceCacheHelper
import app.phone.gallery.cache.UploadItem
import app.phone.gallery.queue.entity.MediaUploadEntity
import app.phone.gallery.repo.MediaCacheRepository
import backend.LocalBackend
import backend.P20MediaEndpoints
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
import com.bytedance.router.SmartRouter
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.quasavex.assistantphone.R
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

/** Upload the headset gallery: the page asks the headset to start its upload server and lists the queued items. */
@RunWith(RobolectricTestRunner::class)
class UploadGalleryActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // As the app's start does: its context, then its services.
        LaunchApplication.sApplication = app
        ServiceRegistrations.registerAll()
        SmartRouter.addRoutes(UploadGalleryActivity::class.java)
        // The app's start registers its context; DownloadClient reads its certificate through it.
        ServiceManager.registerService(AppCommonContext::class.java, object : AppCommonContext {
            override fun getContext() = app
            override fun getAid() = 0
        })
        val base = LocalBackend.start()
        P20MediaEndpoints.register()
        P20MediaEndpoints.secret = "pair-secret"
        P20MediaEndpoints.serverStarted = false
        HmdConstants.defaultPorts = listOf(base.substringAfterLast(':').toInt())
        HmdConstants.hmdPort = null
    }

    private fun selectHeadset(secret: String) {
        KeyValueStore.open("sp_cache").putString(
            "selected_device",
            """{"sn":"SN1","ip":"127.0.0.1","assistantSecret":"$secret","productName":"Headset"}"""
        )
        HmdConstants.hmdPort = HmdConstants.defaultPorts[0]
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

    @Test
    fun headsetStartsItsServerAndThePageListsTheQueuedItems() {
        selectHeadset("pair-secret")
        queue("clip.mp4")
        val activity = open()

        assertTrue(P20MediaEndpoints.serverStarted)
        assertTrue(activity.isLoaded)
        assertEquals(View.VISIBLE, activity.uploadListContent!!.visibility)
        assertEquals(View.GONE, activity.errorStateView!!.visibility)
        assertEquals(listOf("clip.mp4"), activity.uploadAdapter.data.map { it.name })
        assertEquals("1 items", activity.uploadListCount!!.text.toString())
    }

    @Test
    fun multiSelectRemovesTheCheckedItem() {
        selectHeadset("pair-secret")
        queue("a.jpg")
        queue("b.jpg")
        val activity = open()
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
    fun aWrongSignatureOrNoHeadsetShowsTheErrorPage() {
        selectHeadset("other-secret")
        val refused = open()
        assertFalse(P20MediaEndpoints.serverStarted)
        assertFalse(refused.isLoaded)
        assertEquals(View.VISIBLE, refused.errorStateView!!.visibility)

        KeyValueStore.open("sp_cache").putString("selected_device", "")
        val none = open()
        assertFalse(none.isLoaded)
        assertEquals(View.VISIBLE, none.errorStateView!!.visibility)
        assertEquals(View.GONE, none.uploadListContent!!.visibility)
    }
}
