package app.http.client

import app.http.client.task.FileDownloadRequest
import app.network.callback.DownloadCallback
import app.network.waitOnMainLooper
import backend.SettingsEndpoints
import backend.LocalBackend
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Downloads: DownloadClient runs the request and FileDownloadRequest writes the body to disk,
 * reporting progress and the outcome on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadClientTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var base: String

    private class Outcome : DownloadCallback {
        val progress = mutableListOf<Float>()
        var success: String? = null
        var failure: Exception? = null

        override fun onProgress(alreadyCount: Long, totalCount: Long, progress: Float) {
            this.progress += progress
        }

        override fun onSuccess(result: String) {
            success = result
        }

        override fun onFailure(e: Exception) {
            failure = e
        }
    }

    @Before
    fun setUp() {
        base = LocalBackend.start()
    }

    private fun download(name: String, target: File): Outcome {
        val outcome = Outcome()
        DownloadClient.download(Request.Builder().url("$base/files/$name").build(), FileDownloadRequest(target.path, outcome))
        waitOnMainLooper { outcome.success != null || outcome.failure != null }
        return outcome
    }

    @Test
    fun downloadsTheFileToDiskWithProgress() {
        val bytes = ByteArray(50_000) { it.toByte() }
        SettingsEndpoints.putFile("poster.png", "image/png", bytes)
        val target = File(app.cacheDir, "posters/poster.png")

        val outcome = download("poster.png", target)

        assertEquals("image/png", outcome.success)
        assertArrayEquals(bytes, target.readBytes())
        assertEquals(1f, outcome.progress.last())
    }

    @Test
    fun answersThatAreNoFileFailAndWriteNothing() {
        SettingsEndpoints.putFile("report", "application/json", "{}".toByteArray())
        val target = File(app.cacheDir, "report")

        assertEquals("http request failed code =404", download("absent", target).failure?.message)
        assertEquals("application/json: not file type", download("report", target).failure?.message)
        assertFalse(target.exists())
    }

    @Test
    fun aNonEmptyFileAlreadyThereIsKept() {
        SettingsEndpoints.putFile("kept.png", "image/png", ByteArray(10))
        val target = File(app.cacheDir, "kept.png")
        target.writeText("earlier")

        assertEquals("image/png", download("kept.png", target).success)
        assertEquals("earlier", target.readText())
    }
}
