package app.jsb.bridge.media

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.ss.bduploader.BDMediaDataReader
import java.io.File
import java.io.FileInputStream

/**
 * Feeds the uploader a file the app can't open by path, through the content resolver's descriptor.
 */
class MediaDataReader(private val context: Context, private val path: String, private val length: Long) : BDMediaDataReader {
    private var descriptor: ParcelFileDescriptor? = null
    private var stream: FileInputStream? = null

    override fun open(fileIndex: Int): Int = try {
        val uri = if (path.startsWith("content://")) Uri.parse(path) else Uri.fromFile(File(path))
        descriptor = context.contentResolver.openFileDescriptor(uri, "r")
        stream = FileInputStream(descriptor!!.fileDescriptor)
        0
    } catch (e: Exception) {
        -1
    }

    override fun read(fileIndex: Int, offset: Long, buffer: ByteArray, maxSize: Int): Int {
        val channel = stream?.channel ?: return -1
        return try {
            channel.position(offset)
            stream!!.read(buffer, 0, maxSize)
        } catch (e: Exception) {
            -1
        }
    }

    override fun getValue(keyId: Int, valueType: Int): Long = if (keyId == 0) length else -1

    override fun close(fileIndex: Int): Int {
        stream?.close()
        descriptor?.close()
        stream = null
        descriptor = null
        return 0
    }
}
