/*
 * Turns picked content URIs into upload entities for one device serial number. For each URI it
 * reads the MIME type, size and id through the content resolver, rebuilds a MediaStore URI from
 * the id, reads the video duration and fills an entity. New local ids are inserted through the
 * repository's DAO, and ids already cached but hidden are sent to the helper's upload routine
 * again. Errors are logged per URI, so the remaining URIs are still processed.
 */
package app.phone.gallery.cache

import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import app.phone.gallery.queue.entity.MediaUploadEntity
import app.phone.gallery.repo.MediaQueueSource
import com.bytedance.android.standard.tools.logging.Logger

class SaveMediaBySnSuspend {

    companion object {

        suspend fun saveMediaBySn(
            uriList: List<Uri>,
            context: Context,
            sn: String,
            mediaRepo: MediaQueueSource
        ) {
            uriList.forEach { uri ->
                try {
                    val mimeType = context.contentResolver.getType(uri)
                    // A null MIME type counts as an image, so that URI is mapped to the images
                    // collection.
                    val isVideo = mimeType?.contains("video") == true
                    val contentUri = if (isVideo) {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }

                    // A null cursor skips only this URI, because return@forEach moves on to the
                    // next one.
                    val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns._ID), null, null, null) ?: return@forEach
                    cursor.use { cur ->
                        val sizeIndex = cur.getColumnIndex(MediaStore.MediaColumns.SIZE)
                        val idIndex = cur.getColumnIndex(MediaStore.MediaColumns._ID)

                        while (cur.moveToNext()) {
                            val entity = MediaUploadEntity()
                            val mediaId = cur.getLong(idIndex).toString()

                            if (mediaId.isEmpty()) continue
                            val mediaSize = cur.getLong(sizeIndex)

                            // The stored path is the collection URI plus the id, not the URI
                            // passed in; for example, id 42 on a video becomes the video
                            // collection URI ending in /42.
                            val mediaUri = Uri.withAppendedPath(contentUri, mediaId).toString()

                            if (isVideo) {
                                val retriever = MediaMetadataRetriever()
                                // The retriever is released even if reading metadata throws, and a
                                // missing or non-numeric duration leaves fileDuration unchanged.
                                val duration = try {
                                    retriever.setDataSource(context, uri)
                                    val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    durationStr?.toLongOrNull()
                                } finally {
                                    retriever.release()
                                }
                                duration?.let {
                                    entity.fileDuration = it.toInt()
                                }
                            }

                            entity.fileLocalPath = mediaUri
                            entity.totalFileSize = mediaSize
                            // The local id joins the helper's device id and the media id with '-',
                            // and the cache lookup below and the collector match on this value.
                            entity.localId = UploadGalleryHelper.deviceId + '-' + mediaId
                            entity.status = 1
                            entity.userId = UploadGalleryHelper.dbTag
                            entity.serialNumber = sn

                            // Cache entries are found by serial number and then by local id, and a
                            // cached entry that is still visible leads to no action.
                            val finds = UploadGalleryHelper.mediaCache[sn]?.cacheListLiveData?.value
                                ?.find { it.mediaEntity.localId == entity.localId }
                            if (finds == null) {
                                mediaRepo.mediaDao.insert(entity)
                            } else if (finds.isHidden) {
                                UploadGalleryHelper.uploadMediaItem(UploadGalleryHelper, entity, context, true, false)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(UploadGalleryHelper.TAG, e.toString())
                }
            }
        }
    }
}
