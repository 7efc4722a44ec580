/*
 * Keeps decoded bitmaps in memory in an LRU cache sized in kilobytes, and skips recycled bitmaps
 * on both read and write.
 */
package d.a.a.b.image

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.LruCache

class ImageCache {
    /**
     * The budget is one eighth of the heap limit, so a 256 MB limit gives 262144 KB / 8 = 32768
     * KB.
     */
    val cache = BitmapLruCache(((Runtime.getRuntime().maxMemory() / 1024).toInt()) / 8)

    fun getBitmap(key: String?): Bitmap? {
        if (!TextUtils.isEmpty(key)) {
            val bitmap = cache.get(key)
            return if (bitmap != null && !bitmap.isRecycled) bitmap else null
        }
        return null
    }

    fun putBitmap(key: String?, bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            cache.put(key, bitmap)
        }
    }

    class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
        override fun sizeOf(key: String, value: Bitmap): Int {
            return value.byteCount / 1024
        }
    }
}
