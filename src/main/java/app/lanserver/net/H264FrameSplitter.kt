/*
 * Receives encoder callbacks and forwards frame bytes to emit, which subclasses override. The
 * codec config buffer is split once into SPS and PPS parts, which are cached. Every key frame is
 * preceded by both cached parts flagged as config frames, so each I-frame arrives with the
 * configuration it needs.
 */
package app.lanserver.net

import android.media.MediaCodec
import com.quasavex.mrc.business.utils.HwEncoder

/**
 * 编码器回调：拆分 SPS/PPS，并在关键帧前补发配置帧
 * */
open class H264FrameSplitter : HwEncoder.Callback {
  var spsBytes: ByteArray? = null
  var ppsBytes: ByteArray? = null

  override fun onIFrame(data: ByteArray, bufferInfo: MediaCodec.BufferInfo) {
    if (spsBytes != null) {
      emit(spsBytes!!, true)
    }
    if (ppsBytes != null) {
      emit(ppsBytes!!, true)
    }
    emit(data, false)
  }

  override fun onPBFrame(data: ByteArray, bufferInfo: MediaCodec.BufferInfo) {
    emit(data, false)
  }

  override fun onSpsPps(data: ByteArray, bufferInfo: MediaCodec.BufferInfo) {
    // Parsing happens only while a part is missing; once both are cached, later config buffers are
    // ignored and the cached copies are emitted again.
    if (spsBytes == null || ppsBytes == null) {
      // 查找 PPS 起始码，之前为 SPS，之后为 PPS
      val SPS_PPS_START = byteArrayOf(0x00, 0x00, 0x00, 0x01, 0x68)
      var startIndex = -1

      val length = data.size
      var i = 0
      // Splits at the first 00 00 00 01 68 start code: for a 30-byte buffer with that code at
      // index 22, SPS gets bytes 0 to 21 and PPS the 8 bytes from index 22, start code included.
      while (i < length - SPS_PPS_START.size) {
        if (data[i] == SPS_PPS_START[0] &&
            data[i + 1] == SPS_PPS_START[1] &&
            data[i + 2] == SPS_PPS_START[2] &&
            data[i + 3] == SPS_PPS_START[3] &&
            data[i + 4] == SPS_PPS_START[4]) {
          startIndex = i
          break
        }
        i++
      }

      // Without a start code neither field is set, so nothing is emitted below.
      if (startIndex != -1) {
        spsBytes = ByteArray(startIndex)
        System.arraycopy(data, 0, spsBytes, 0, startIndex)
        ppsBytes = ByteArray(data.size - startIndex)
        System.arraycopy(data, startIndex, ppsBytes, 0, data.size - startIndex)
      }
    }
    if (spsBytes != null) {
      emit(spsBytes!!, true)
    }
    if (ppsBytes != null) {
      emit(ppsBytes!!, true)
    }
  }

  /**
   * Default emit and reset do nothing; a subclass decides where frames go.
   */
  open fun emit(frame: ByteArray, isConfigFrame: Boolean) {
  }

  open fun reset(){

  }
}
