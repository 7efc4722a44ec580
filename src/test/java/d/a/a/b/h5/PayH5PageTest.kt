package d.a.a.b.h5

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.MediaStore
import com.android.ttcjpaysdk.base.h5.GaltaNorH5Activity
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pay H5 page the counter's links open, and its web chrome client's camera capture target. */
@RunWith(RobolectricTestRunner::class)
class PayH5PageTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun h5ServiceOpensThePayPageAndRegistersIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
            .startH5(H5ParamBuilder().setContext(host).setUrl("http://127.0.0.1/realname").setTitle("Verify"))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(GaltaNorH5Activity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(GaltaNorH5Activity::class.java, intent).setup().get()
        assertEquals("http://127.0.0.1/realname", shadowOf(page.W.a_4).lastLoadedUrl)
        assertTrue(ActivityRegistry.activities.any { it.get() === page })
        assertTrue(shadowOf(page.W.a_4).webChromeClient is JsBridgeWebChromeClient)
    }

    @Test
    fun eachPhotoCaptureGetsItsOwnSharedFileWithReadAndWriteGrants() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val client = JsBridgeWebChromeClient(page)
        val first = client.createImageCaptureIntent()
        val firstUri = client.photoUri
        Thread.sleep(2)
        val second = client.createImageCaptureIntent()

        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, first.action)
        assertEquals("content", firstUri.scheme)
        assertEquals(app.packageName + ".FileProvider", firstUri.authority)
        assertTrue(firstUri.path!!.endsWith(".jpg"))
        assertEquals(firstUri, first.getParcelableExtra<android.net.Uri>("output"))
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION, first.flags)
        assertNotEquals(firstUri, second.getParcelableExtra<android.net.Uri>("output"))
        assertEquals(client.photoUri, second.getParcelableExtra<android.net.Uri>("output"))
    }
}
