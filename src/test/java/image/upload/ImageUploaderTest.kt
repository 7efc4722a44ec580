package image.upload

import app.assistant.community.forum.publish.upload.UploadObservable
import app.network.waitOnMainLooper
import backend.LocalBackend
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Job: a comment's picture goes up through the forum's image uploader and comes back with its server URL. */
@RunWith(RobolectricTestRunner::class)
class ImageUploaderTest {
    @Test
    fun commentPictureUploadsAndGetsItsUrl() {
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "comment.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        val observer = Observable.create(UploadObservable(picture.path)).test()
        waitOnMainLooper { observer.valueCount() > 0 || observer.errorCount() > 0 }

        val data = observer.values().single()
        assertEquals(picture.path, data.localFilePath)
        assertTrue(data.serverUrl, data.serverUrl.startsWith(LocalBackend.start() + "/imagex/IMAGEX_SERVICE_ID_"))
    }
}
