package galtanor.h5.jsbridge

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/** JPEG bytes of a picture a pay page asked for. */
object ImageCompressor {

    fun compress(bitmap: Bitmap): ByteArray = encode(bitmap, 100)

    /** The best JPEG quality (100 down to 10) whose bytes fit limit; null when none does. */
    fun compress(bitmap: Bitmap, limit: Int): ByteArray? {
        var quality = 100
        while (quality >= 10) {
            val bytes = encode(bitmap, quality)
            if (bytes.size <= limit) {
                return bytes
            }
            quality -= 10
        }
        return null
    }

    private fun encode(bitmap: Bitmap, quality: Int): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        return out.toByteArray()
    }
}
