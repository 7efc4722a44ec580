package com.quasavex.assistantphone.ui

import android.content.Intent
import android.os.Environment
import android.os.Looper
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.view.SaveImageDialog
import com.quasavex.assistantphone.widget.PhotoViewPager
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScanImageSaveTest {
    @Test
    fun longPressOnAPhotoSavesItsFileIntoDcim() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val intent = Intent(app, ScanImageActivity::class.java)
            .putStringArrayListExtra("scan_image", arrayListOf(photo.absolutePath))
        val activity = Robolectric.buildActivity(ScanImageActivity::class.java, intent).setup().get()

        activity.findViewById<PhotoViewPager>(R.id.photoViewPager).getChildAt(0).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SaveImageDialog>().single()
        dialog.saveButton.performClick()

        val saved = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!.listFiles()!!.single()
        assertArrayEquals(photo.readBytes(), saved.readBytes())
    }
}
