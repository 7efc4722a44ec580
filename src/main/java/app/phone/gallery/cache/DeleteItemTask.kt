/*
 * Removes one upload entity from the gallery database through its DAO; execute suspends, so it
 * must be called from a coroutine.
 */
package app.phone.gallery.cache

import android.content.Context
import app.phone.gallery.queue.entity.MediaUploadEntity
import com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase

/**
 * 删除指定上传项的任务
 */
class DeleteItemTask(
    private val context: Context,
    private val item: MediaUploadEntity,
) {
    suspend fun execute() {
        val dao = GalleryDatabase.getInstance(context).galleryDao()
        val userId = DeviceCacheHelper.dbTag
        dao.getActiveByUserId(userId)
        dao.delete(item)
    }
}
