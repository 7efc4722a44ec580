/*
 * Stores decoded bitmaps as PNG files in a subfolder of the app cache directory, one file per URL,
 * named by the MD5 hex digest of that URL. putBitmap writes a file and getBitmap reads it back.
 * Before each read, getBitmap calls trimCache, which sorts the folder oldest first and deletes
 * everything except the newest 20 files. Reads and writes both get file names from hashKey, so the
 * same URL always maps to the same file.
 */
package d.a.a.b.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.tracking.HostInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections

class DiskImageCache {

    /**
     * Absolute path of the cache folder; it stays null if building the path in init throws.
     */
    var cacheDir: String? = null

    init {
        try {
            cacheDir = HostInfo.applicationContext?.cacheDir?.absolutePath + "/GaltaNorImageLoader"
        } catch (ex: Exception) {
        }
    }

    // keeps only the 20 most recently modified files
    fun trimCache() {
        try {
            val dir = File(cacheDir)
            if (!dir.isDirectory || !dir.exists()) return
            val files: Array<File> = dir.listFiles()!!
            val fileList: MutableList<File> = files.toMutableList()
            if (fileList.size > 0) {
                Collections.sort(fileList, LastModifiedComparator.instance)
            }
            if (fileList.size > 20) {
                // Example: with 23 files sorted oldest first, dirSize is 3 and the three oldest
                // are deleted; with 20 or fewer files nothing is removed.
                val dirSize = fileList.size - 20
                var i = 0
                while (i < dirSize) {
                    fileList[i].delete()
                    i++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getBitmap(url: String?): Bitmap? {
        // Each lookup first limits the folder to 20 files before reading.
        trimCache()
        var fileName: String? = null
        try {
            fileName = hashKey(url)
            val file = File(cacheDir, fileName)
            if (file.exists()) {
                val bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                if (bitmap?.isRecycled == false) {
                    return bitmap
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If reading throws, the file is deleted, so later lookups miss instead of failing on
            // the same file again.
            if (fileName != null) {
                val file = File("$cacheDir/$fileName")
                if (file.isFile && file.exists()) {
                    file.delete()
                }
            }
        }
        return null
    }

    fun hashKey(key: String?): String {
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            val digest = messageDigest.digest(key!!.toByteArray(Charsets.UTF_8))
            val builder = StringBuilder()
            for (b in digest) {
                // Masking with 0xFF turns the signed byte into 0..255. A byte of -1 becomes ff,
                // and a byte of 10 becomes a, which is padded below to 0a. The 16-byte digest
                // therefore yields 32 hex characters.
                var hexString = Integer.toHexString(0xFF and b.toInt())
                if (hexString.length == 1) {
                    hexString = "0$hexString"
                }
                builder.append(hexString)
            }
            return builder.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }
    }

    fun putBitmap(url: String?, bitmap: Bitmap?) {
        if (bitmap?.isRecycled == true) {
            return
        }
        try {
            val fileName: String? = hashKey(url)
            val file = File(cacheDir, fileName)
            val parentFile = file.parentFile
            // The folder is created on the first write if it is not there yet.
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
            bitmap?.let { b -> FileOutputStream(file).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
