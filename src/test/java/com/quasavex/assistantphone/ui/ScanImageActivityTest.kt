package com.quasavex.assistantphone.ui

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.widget.PhotoViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ScanImageActivityTest {
    private fun png(name: String, w: Int, h: Int): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file)
        return file.absolutePath
    }

    @Test
    fun opensThePositionGivenThroughTheRelationTableAndShowsTheDecodedFile() {
        val paths = arrayListOf(png("a.png", 30, 20), png("b.png", 12, 34))
        val intent = Intent(RuntimeEnvironment.getApplication(), ScanImageActivity::class.java)
            .putStringArrayListExtra("scan_image", paths)
            .putExtra("scan_image_position", 5)
            .putExtra("relation", hashMapOf(5 to 1))
        val activity = Robolectric.buildActivity(ScanImageActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<PhotoViewPager>(R.id.photoViewPager)

        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        val sizes = (0 until pager.childCount).map {
            ((pager.getChildAt(it) as ImageView).drawable as BitmapDrawable).bitmap.let { b -> b.width to b.height }
        }.toSet()
        assertEquals(setOf(30 to 20, 12 to 34), sizes)
    }

    @Test
    fun opensTheGivenPositionWhenNoRelationTableIsPassed() {
        val paths = arrayListOf(png("c.png", 10, 10), png("d.png", 11, 11))
        val intent = Intent(RuntimeEnvironment.getApplication(), ScanImageActivity::class.java)
            .putStringArrayListExtra("scan_image", paths)
            .putExtra("scan_image_position", 1)
        val activity = Robolectric.buildActivity(ScanImageActivity::class.java, intent).setup().get()

        assertEquals(1, activity.findViewById<PhotoViewPager>(R.id.photoViewPager).currentItem)
    }

    @Test
    fun withoutImagesTheScreenCloses() {
        val activity = Robolectric.buildActivity(ScanImageActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
