package app.shared.android.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * The bitmap as JPEG no bigger than [maxKb] KB where the quality allows: the quality is lowered in
 * steps of 10 until the data fits.
 */
fun compressBitmapToLimitCompat(bitmap: Bitmap, maxKb: Int): ByteArrayOutputStream {
    val stream = ByteArrayOutputStream()
    var quality = 100
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
    while (stream.size() / 1024 > maxKb && quality > 10) {
        stream.reset()
        quality -= 10
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
    }
    return stream
}

/** Writes the stream's bytes to the file at [path]; null when it cannot be written. */
fun saveStreamToFileCompat(path: String, stream: ByteArrayOutputStream): File? =
    runCatching {
        val file = File(path)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { stream.writeTo(it) }
        file
    }.getOrNull()
