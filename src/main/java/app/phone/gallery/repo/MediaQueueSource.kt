/*
 * Binds UploadQueueDao to one user: queueFlow, created once at construction, emits that user's
 * rows whose status is not 5, and update forwards to the DAO.
 */
package app.phone.gallery.repo

import app.phone.gallery.queue.UploadQueueDao
import app.phone.gallery.queue.entity.MediaEntity
import kotlinx.coroutines.flow.Flow

class MediaQueueSource(
    val mediaDao: UploadQueueDao,
    private val userID: String
) {
    val queueFlow: Flow<List<MediaEntity>> = mediaDao.getActiveByUserId(userID)

    suspend fun update(entity: MediaEntity) = mediaDao.update(entity)
}
