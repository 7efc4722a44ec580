package com.quasavex.assistantphone.main

import androidx.lifecycle.viewModelScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mediachooser.image.utils.getApplicationContext
import com.bytedance.picovr.toplayer.main.BaseMainActivityViewModel
import com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase
import app.phone.gallery.cache.CacheCollector
import app.phone.gallery.cache.UploadGalleryHelper
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import w.t.u_2

/**
 * Starts the gallery upload work as soon as the view model is created, tied to viewModelScope so
 * it stops when the view model is cleared.
 */
class MainActivityViewModel : BaseMainActivityViewModel() {

    init {
        viewModelScope.launch {
            // Without an application context nothing can run, so the coroutine ends quietly.
            val context = getApplicationContext() ?: return@launch
            Logger.i(UploadGalleryHelper.TAG, "uploadGalleryForAvailableDevices")

            val galleryDb = GalleryDatabase.getInstance(context)
            val dbQuery = galleryDb.getGalleryDao()

            val activeMedia = dbQuery.getActiveByUserId(UploadGalleryHelper.dbTag)
            // Holds the last collected value, shared with the collector
            val now = Ref.ObjectRef<Any?>()
            // The shared holder must be seeded before collection starts, since the collector reads
            // it from the first emission.
            now.element = u_2.a_4
            UploadGalleryHelper.saveAllCacheAsync(context)
            // collect suspends for as long as the flow emits, keeping this coroutine alive until
            // viewModelScope is cancelled.
            activeMedia.collect(CacheCollector(now, context))
        }

    }

}
