/*
 * Fetches an image by URL and decodes it to a Bitmap. load rejects empty or unparseable URLs with
 * a null result. Otherwise it streams the response into BitmapStreamCallback, which decodes it and
 * reports the bitmap, or null, to the caller's ResultCallback.
 */
package d.a.a.b.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.network.NetworkClient2
import app.network.StreamListener
import okhttp3.HttpUrl
import java.io.ByteArrayOutputStream
import java.io.InputStream

class NetworkImageLoader {
    fun load(url: String?, callback: ResultCallback?) {
        if (!TextUtils.isEmpty(url) && HttpUrl.parse(url) != null) {
            NetworkClient2.getStream(url, BitmapStreamCallback(callback), true)
        } else {
            callback?.onResult(null)
        }
    }

    interface ResultCallback {
        fun onResult(bitmap: Bitmap?)
    }

    class BitmapStreamCallback(private val callback: ResultCallback?) : StreamListener {
        /**
         * Empty responses and null streams report null directly on the calling thread instead of
         * going through the main-thread handler.
         */
        override fun onEmpty() {
            callback?.onResult(null)
        }

        override fun onStream(stream: InputStream?) {
            if (stream == null) {
                callback?.onResult(null)
                return
            }
            try {
            var bitmap = BitmapFactory.decodeStream(stream)
            // When direct decoding fails, the remaining bytes are read in 2048-byte chunks into
            // memory and decoded as a byte array.
            if (bitmap == null) {
                val baos = ByteArrayOutputStream()
                val buffer = ByteArray(2048)
                var len = stream.read(buffer, 0, 2048)
                try {
                    while (len != -1) {
                        baos.write(buffer, 0, len)
                        len = stream.read(buffer, 0, 2048)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    val data = baos.toByteArray()
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                    baos.close()
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeStream(stream)
                    }
                }
            }
            // The decoded bitmap, or null if every attempt failed, is delivered on the main
            // thread.
            val handler = Handler(Looper.getMainLooper())
            val finalBitmap = bitmap
            handler.post { callback?.onResult(finalBitmap) }
            } finally {
                // The stream is closed whether decoding succeeds or throws.
                stream.close()
            }
        }
    }
}
