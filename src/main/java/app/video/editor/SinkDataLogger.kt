/*
 * Receives video, audio and latency notifications from a screen-cast sink and only writes them to
 * the debug log under one tag; no data is stored or forwarded.
 */
package app.video.editor

import com.zaltatro.cast.common.api.CodecType
import com.zaltatro.cast.common.api.ISinkDataListener
import com.quasavex.mrc.business.utils.LogUtils

/**
 * 投屏接收端的数据监听，仅用于输出日志。
 */
class SinkDataLogger : ISinkDataListener {

    companion object {
        private const val TAG = "ByteCastSinkDataListener"
    }

    override fun onVideoOutput(
        ip: String?, vcodecId: CodecType.VCODEC_ID?, data: ByteArray?, width: Int,
        height: Int, timestampUs: Long, frameFlag: Int
    ) {
        // Null payloads log a length of 0 and a null codec logs an empty name, so a missing frame
        // never throws here.
        LogUtils.dPico(
            TAG,
            "onVideoOutput ==> "
                    + "ip: $ip, "
                    + "vcodecId: ${vcodecId?.name.orEmpty()}, "
                    + "data.len: ${data?.size ?: 0}, "
                    + "width: $width, "
                    + "height: $height, "
                    + "timestampUs: $timestampUs"
        )
    }

    override fun onAudioOutput(
        ip: String?,
        acodecId: CodecType.ACODEC_ID?,
        data: ByteArray?,
        sampleRate: Int,
        channel: Int,
        bitwidth: Int,
        bitrates: Int,
        timestampUs: Long
    ) {
        // Same null handling as the video log; every audio parameter is logged as given.
        LogUtils.dPico(
            TAG,
            "onAudioOutput ==> "
                    + "ip: $ip, "
                    + "acodecId: ${acodecId?.name.orEmpty()}, "
                    + "buffer.len: ${data?.size ?: 0}, "
                    + "sampleRate: $sampleRate, "
                    + "channel: $channel, "
                    + "bitwidth: $bitwidth, "
                    + "bitrates: $bitrates, "
                    + "timestampUs: $timestampUs"
        )
    }

    override fun onNotifyLatency(
        ip: String?,
        frameIndex: Long?,
        latencies: HashMap<String, Long>?
    ) {
        // Builds one line: ip and frame index, then each latency entry appended as ",  key:
        // value"; with a null map only the first two fields appear. Example: a map holding
        // decode=5 appends ",  decode: 5".
        val log = StringBuilder("onNotifyLatency ==> ").apply {
            append("ip: $ip, ")
            append("frameIndex: $frameIndex")
            latencies?.entries?.iterator()?.let { iterator ->
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    append(",  ${entry.key}: ${entry.value}")
                }
            }
        }
        LogUtils.dPico(TAG, log.toString())
    }
}
