/*
 * Standalone helpers that read MediaChooserEnvironment settings and look up services through
 * ServiceManager; they share no state, so they can be called in any order, and the WorkerThread
 * ones belong off the main thread.
 */
package com.bytedance.mediachooser.utils

import android.util.Pair
import androidx.annotation.WorkerThread
import com.bytedance.android.standard.tools.file.FileUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.MediaAttachmentList
import com.bytedance.mediachooser.settings.MediaChooserEnvironment
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import java.io.File

@WorkerThread
@Throws
fun createFileSafely(file: File?) {
    // Any failure is only logged, so callers cannot tell whether the file was created.
    try {
        if (file != null && !file.exists()) {
            FileUtils.makeSureFileExist(file)
        }
    } catch (t: Throwable) {
        Logger.e("createFileSafely", t.toString())
    }
}

@WorkerThread
fun decodeImageSizeCompatHeic(file: File?): Pair<Int, Int> {
    // A null file gives a 0x0 size without calling the engine.
    return if (file == null) {
        Pair.create(0, 0)
    } else {
        MediaChooserEnvironment.imageEngine.getImageSizeCompatHeic(file)
    }
}

internal fun findImageAttachmentFromMediaAttachmentList(
    path: String,
    mediaAttachmentList: MediaAttachmentList?
): ImageAttachment? {
    // The first attachment whose originImageUri equals path wins; null is returned when a list is
    // missing or nothing matches.
    return mediaAttachmentList?.imageAttachmentList?.imageAttachments?.firstOrNull {
        it.originImageUri == path
    }
}

fun getGlideService(): IMediaChooserDepend? {
    return if (MediaChooserEnvironment.useGlide) {
        ServiceManager.getService(IMediaChooserDepend::class.java)?.let {
            // Returns the service only when Glide is enabled in settings and the service reports
            // that Glide is ready; otherwise returns null.
            it.isGlideReady().takeIf { glideReady ->  glideReady }?.let { _ -> it }
        }
    } else {
        null
    }
}

fun isLiteApp(): Boolean {
    val service = ServiceManager.getService(AppCommonContext::class.java)
    // A missing AppCommonContext service also counts as lite.
    return service == null || service.aid == 35
}

internal fun List<String>?.orderTabBySettings(): ArrayList<String> {
    val result = ArrayList<String>()
    if (this == null) {
       return result
    }
    // Output follows MEDIA_CHOOSER_TAB_ORDER rather than the receiver's order and drops unlisted
    // tabs; e.g. receiver [b, a] with order [a, b, c] gives [a, b].
    MediaChooserEnvironment.MEDIA_CHOOSER_TAB_ORDER.forEach {
        if (this.contains(it)) {
            result.add(it)
        }
    }
    return result
}
