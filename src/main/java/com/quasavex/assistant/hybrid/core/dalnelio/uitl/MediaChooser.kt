package com.quasavex.assistant.hybrid.core.dalnelio.uitl

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.debug.callbacks.UploadMode
import java.util.concurrent.atomic.AtomicInteger

/**
 * Lets a page pick a picture or video: [UploadMode.Enabled] picks from the album (limited to the
 * accepted types), [UploadMode.Disabled] takes one with the camera; the mode's flag says whether
 * video is accepted. The answer is the mode with the chosen uri (null when cancelled).
 */
object MediaChooser {
    private val requests = AtomicInteger()

    fun chooseMedia(
        activity: ComponentActivity,
        chooseType: UploadMode,
        acceptTypes: Array<String>? = null,
        onChoose: (Pair<UploadMode, Uri?>) -> Unit,
    ) {
        val intent = if (chooseType is UploadMode.Enabled) {
            val types = acceptTypes?.filter { it.contains('/') }.orEmpty()
            Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(if (chooseType.enabled) "*/*" else "image/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, if (types.isEmpty()) null else types.toTypedArray())
        } else {
            Intent(if (chooseType.enabled) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
        }
        lateinit var launcher: ActivityResultLauncher<Intent>
        launcher = activity.activityResultRegistry.register(
            "hybrid_media_chooser_" + requests.incrementAndGet(),
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher.unregister()
            onChoose(Pair(chooseType, result.data?.data))
        }
        launcher.launch(intent)
    }

    /** The bridge's form: the answer is the chosen uri with a message (why, when there is none). */
    @JvmName("chooseMediaForPage")
    fun chooseMedia(
        activity: ComponentActivity,
        chooseType: UploadMode,
        acceptTypes: Array<String>?,
        onResult: (Pair<Uri?, String>) -> Unit,
    ) {
        chooseMedia(activity, chooseType, acceptTypes, onChoose = { chosen: Pair<UploadMode, Uri?> ->
            onResult(Pair(chosen.second, if (chosen.second == null) "cancelled" else ""))
        })
    }
}
