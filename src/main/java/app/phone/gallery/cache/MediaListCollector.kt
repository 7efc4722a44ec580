/*
 * Watches a flow of upload-entity lists and keeps the last list in a shared ObjectRef. Each entity
 * that newly appears in an emission goes to the helper's upload routine, unless that serial
 * number's cache already shows the same local id.
 */
package app.phone.gallery.cache

import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper
import android.content.Context
import app.phone.gallery.queue.entity.MediaUploadEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class MediaListCollector(
    private val listRef: Ref.ObjectRef<List<MediaUploadEntity>>,
    private val context: Context
) : FlowCollector<List<MediaUploadEntity>> {

    override suspend fun emit(value: List<MediaUploadEntity>) {
        val diffItems = value.minus(listRef.element.toSet())

        // The list is stored before uploading starts, so the next emission is compared against
        // this one.
        listRef.element = value

        for (diffItem in diffItems) {
            val isExist = UploadGalleryHelper.mediaCache[diffItem.serialNumber]?.cacheListLiveData?.value?.any { item ->
                item.mediaEntity.localId == diffItem.localId
            } == true
            if (!isExist) {
                UploadGalleryHelper.uploadMediaItem(UploadGalleryHelper, diffItem, context, false, UploadGalleryHelper.isReady)
            }
        }
    }
}
