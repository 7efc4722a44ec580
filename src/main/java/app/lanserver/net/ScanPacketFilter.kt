/*
 * Accepts a scan reply only when its content parses as a ScanBean whose sn equals the serial
 * LanServer is scanning for. It also gives the scanner a fixed probe text.
 */
package app.lanserver.net

import android.text.TextUtils
import app.data.json.ApiClient
import app.lanserver.scan.PacketMatcher
import com.google.gson.reflect.TypeToken
import com.quasavex.mrc.business.lanserver.data.ScanBean
import com.quasavex.mrc.business.lanserver.scan.PacketData

class ScanPacketFilter(private val lanServer: LanServer) : PacketMatcher {

    /**
     * Null content, a parse error or any other exception gives false.
     */
    override fun isReply(data: PacketData): Boolean {
        data.content?.apply {
            return try {
                val bean: ScanBean = ApiClient.fromJson(this, object : TypeToken<ScanBean>() {}.type)
                TextUtils.equals(bean.sn, lanServer.scannedSn)
            } catch (exception: Exception) {
                exception.printStackTrace()
                false
            }
        }
        return false
    }

    /**
     * failureCount is ignored, so every probe sends the same text.
     */
    override fun createPayload(failureCount: Int): String = "mrc.search"
}
