package media.store

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

/** Entries in the phone's shared media store for pictures the pay pages take. */
object MediaStoreHelper {
    /** The album new pictures go to. */
    @JvmField
    val flag: String = Environment.DIRECTORY_DCIM + "/Camera"

    /** A new image entry named name in the album; null when the store refuses it. */
    @JvmStatic
    fun createImageUri(context: Context, name: String): Uri? {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, flag)
        }
        return try {
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
            null
        }
    }
}
