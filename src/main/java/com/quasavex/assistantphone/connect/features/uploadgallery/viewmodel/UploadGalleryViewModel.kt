package com.quasavex.assistantphone.connect.features.uploadgallery.viewmodel

import androidx.lifecycle.ViewModel
import app.phone.gallery.repo.MediaCacheRepository
import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper

/**
 * A missing selected device gives the key "null" through toString, so all such view models share
 * that one repository.
 */
class UploadGalleryViewModel : ViewModel() {
    // One repository per device serial number, created on first use.
    val galleryData: MediaCacheRepository = UploadGalleryHelper.getSelectedDevice()?.sn.toString()
        .let { sn -> UploadGalleryHelper.mediaCache.getOrPut(sn) { MediaCacheRepository() } }
}
