package com.quasavex.assistantphone.connect.activity.video

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import app.network.waitOnMainLooper
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.share.dialog.ShareVideoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.time.Duration

/** Job: edit the two co-recordings, produce them through the engine and offer the result for sharing. */
@RunWith(RobolectricTestRunner::class)
class VideoEditActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun recording(name: String, duration: String): String {
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), name)
        file.parentFile!!.mkdirs()
        file.writeText(name)
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, duration)
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280")
        return file.path
    }

    @Test
    fun editThenProduceWritesTheVideoAndOffersSharing() {
        val headset = recording("headset.mp4", "8000")
        val phone = recording("phone.mp4", "10000")
        val intent = Intent(app, VideoEditActivity::class.java).putExtra("path1", headset).putExtra("path2", phone)
        val edit = Robolectric.buildActivity(VideoEditActivity::class.java, intent).setup().get()
        // Opening the editor copies the shipped mask assets, then adds the tracks.
        waitOnMainLooper { edit.veEditor.duration == 8000 }
        assertTrue(File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "pico_mask/black_720_1280.png").isFile)
        assertEquals(8000, edit.veEditor.duration)

        edit.findViewById<android.view.View>(R.id.iv_phone_volume).performClick()
        assertEquals("音量 关", edit.findViewById<TextView>(R.id.tv_phone_volume).text.toString())

        edit.findViewById<android.view.View>(R.id.tv_preview).performClick()
        val next = shadowOf(edit).nextStartedActivityForResult
        assertEquals(998, next.requestCode)
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, next.intent).setup().get()
        assertTrue(preview.playing)

        preview.findViewById<android.view.View>(R.id.tv_produce).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val produced = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.listFiles()!!.single()
        assertTrue(produced.name.startsWith("pico_"))
        assertEquals("phone.mp4", produced.readText())
        assertNotNull(preview.supportFragmentManager.findFragmentByTag(ShareVideoDialog::class.java.simpleName))
    }
}
