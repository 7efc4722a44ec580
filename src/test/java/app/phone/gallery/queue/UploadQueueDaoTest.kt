package app.phone.gallery.queue

import app.phone.gallery.queue.entity.MediaEntity
import com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The gallery upload queue: the database the upload page reads its pending items from. */
@RunWith(RobolectricTestRunner::class)
class UploadQueueDaoTest {
    private val dao = GalleryDatabase.getInstance(RuntimeEnvironment.getApplication()).galleryDao()

    private fun active(user: String) = runBlocking { dao.getActiveByUserId(user).first() }

    @Test
    fun activeItemsAreTheUsersUnfinishedUploads() = runBlocking {
        dao.insert(MediaEntity(fileLocalPath = "content://media/1", localId = "dev-1", userId = "u1", serialNumber = "SN1"))
        dao.insert(MediaEntity(fileLocalPath = "content://media/2", localId = "dev-2", userId = "u1", status = 5))
        dao.insert(MediaEntity(fileLocalPath = "content://media/3", localId = "dev-3", userId = "u2"))

        val pending = active("u1")
        assertEquals(listOf("dev-1"), pending.map { it.localId })
        assertEquals("SN1", pending.single().serialNumber)

        // A finished upload (status 5) leaves the active list.
        dao.update(pending.single().copy(status = 5, uploadedFileSize = 2048))
        assertEquals(emptyList<MediaEntity>(), active("u1"))
        assertEquals(1, active("u2").size)
    }

    @Test
    fun insertingAnExistingIdReplacesTheRowAndDeleteRemovesIt() = runBlocking {
        dao.insert(MediaEntity(fileLocalPath = "content://media/9", localId = "dev-9", userId = "u3"))
        val row = active("u3").single()
        dao.insert(row.copy(status = 4, errorCode = 7))
        val replaced = active("u3").single()
        assertEquals(row.id, replaced.id)
        assertEquals(7, replaced.errorCode)

        dao.delete(replaced)
        assertEquals(0, active("u3").size)
    }
}
