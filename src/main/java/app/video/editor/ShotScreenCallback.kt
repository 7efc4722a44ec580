/*
 * Turns a screenshot bitmap from the recording engine into a PNG, prefixes a 12-byte little-endian
 * header and sends both through the shared LAN server.
 */
package app.video.editor

import android.graphics.Bitmap
import app.lanserver.net.LanServer
import com.ss.android.vesdk.VERecorder
import java.io.ByteArrayOutputStream

/** 接收录像引擎的截图回调，将PNG数据加上12字节包头后发送出去。 */
class ShotScreenCallback(private val owner: StreamRecorder) : VERecorder.IBitmapShotScreenCallback {
    override fun onShotScreen(bitmap: Bitmap?, i: Int) {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // A null bitmap leaves the stream empty, so a header with length 0 is still sent with no
        // image; the bitmap is recycled here and cannot be used again.
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        bitmap?.recycle()

        val imageBytes = byteArrayOutputStream.toByteArray()
        // 包头：两个固定标识加图片长度，均为小端序
        val header = ByteArray(12)
        val c1 = owner.toLittleEndianBytes(778267)
        val c2 = owner.toLittleEndianBytes(1111)
        val c3 = owner.toLittleEndianBytes(imageBytes.size)
        // Layout: bytes 0–3 and 4–7 hold the two fixed markers, bytes 8–11 the PNG length.
        System.arraycopy(c1, 0, header, 0, 4)
        System.arraycopy(c2, 0, header, 4, 4)
        System.arraycopy(c3, 0, header, 8, 4)
        // 通过局域网服务发送
        LanServer.instance ?: run {
            LanServer.instance = LanServer()
        }
        LanServer.instance!!.sendBytes(header + imageBytes)

    }
}
