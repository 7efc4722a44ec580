package com.bytedance.mpaas.mediachooser

import com.bytedance.mediachooser.utils.TakePhotoHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The chooser's camera shot gets a content URI through the app's depend service, which the app's start registers. */
@RunWith(RobolectricTestRunner::class)
class MediaChooserDependTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun capturedPhotoIsSharedThroughTheAppsFileProvider() {
        val file = File(app.cacheDir, "IMG1.jpeg")
        ServiceManager.registerService(AppCommonContext::class.java, object : AppCommonContext {
            override fun getContext() = app
            override fun getAid() = 0
        })
        val uri = TakePhotoHelper.getFileUri(file)!!

        assertEquals("content", uri.scheme)
        assertEquals(app.packageName + ".FileProvider", uri.authority)
        assertEquals("/cache/IMG1.jpeg", uri.path)
    }
}
