/*
 * On creation, starts a coroutine in the view model's scope that opens the gallery database and
 * requests the active media rows for the helper's dbTag. It then starts an asynchronous cache save
 * and collects the rows with a CacheCollector. The collector shares a mutable holder that starts
 * as an empty list.
 */
package com.quasavex.assistantphone.main

import androidx.lifecycle.viewModelScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.quasavex.toplayer.main.BaseMainActivityViewModel
import com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase
import app.phone.gallery.cache.MediaListCollector as CacheCollector
import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper
import app.phone.gallery.queue.entity.MediaUploadEntity
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class MainActivityViewModel : BaseMainActivityViewModel() {

    init {
        viewModelScope.launch {
            // Without an application context, the coroutine returns at once, so nothing is
            // queried, saved or collected.
            val context = LaunchApplication.getContext() ?: return@launch
            Logger.i(UploadGalleryHelper.TAG, "uploadGalleryForAvailableDevices")

            val galleryDb = GalleryDatabase.getInstance(context)
            val dbQuery = galleryDb.galleryDao()

            val activeMedia = dbQuery.getActiveByUserId(UploadGalleryHelper.dbTag)
            // Holds the last collected value, shared with the collector
            val now = Ref.ObjectRef<List<MediaUploadEntity>>()
            now.element = emptyList()
            // The save is started before collect because collect suspends this coroutine until the
            // stream ends, which would hold back any later line.
            UploadGalleryHelper.saveAllCacheAsync(context)
            activeMedia.collect(CacheCollector(now, context))
        }

    }

}
