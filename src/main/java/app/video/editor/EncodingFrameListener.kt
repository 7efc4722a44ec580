package app.video.editor

import app.lanserver.net.H264FrameSplitter
import com.quasavex.mrc.business.utils.HwEncoder
import com.ss.android.ttve.model.VEFrame
import com.ss.android.vesdk.VERecorder

/**
 * Receives recorder frames as YUV420P and feeds them to a hardware encoder created lazily from the
 * first frame's size, and created again when the frame size changes.
 */
class EncodingFrameListener : VERecorder.OnFrameAvailableListenerExt {
    var encoder: HwEncoder? = null
    var encoderCallback: H264FrameSplitter? = null
    var encoderWidth = 0
    var encoderHeight = 0

    override fun OnFrameAvailable(frame: VEFrame?) {
        if (frame == null) {
            return
        }
        // A frame of another size than the encoder's replaces the encoder with one built for it.
        if (encoder == null || frame.width != encoderWidth || frame.height != encoderHeight) {
            encoder?.stop()
            encoder?.release()
            encoder = HwEncoder()
            encoder?.create(frame.width, frame.height)
            encoder?.start(encoderCallback)
            encoderWidth = frame.width
            encoderHeight = frame.height
        }
        // Only byte buffer frames are encoded; other frame kinds are dropped after the encoder
        // exists.
        if (frame.frame !is VEFrame.ByteBufferFrame) {
            return
        }
        val buffer = frame.frame as VEFrame.ByteBufferFrame
        val data = (buffer).byteBuffer
        val width = frame.width
        val height = frame.height
        // For 1920x1080, yLength is 2073600 and each chroma plane holds yLength / 4 = 518400
        // bytes.
        val yLength = width * height
        val ss: ByteArray
        data.rewind()
        val remaining = data.limit() - data.position()
        if (remaining > 0) {
            ss = ByteArray(remaining)
            // The Y plane is copied as is; the chroma region is then rebuilt into UV pairs.
            data.get(ss, 0, yLength)
            // Interleave the planar U and V samples after the Y plane
            repeat(yLength / 4) {
                ss[yLength + it * 2] = data[yLength + it]
                // The V plane starts at yLength * 1.25, right after the quarter-size U plane.
                ss[yLength + it * 2 + 1] = data[(yLength * 1.25 + it).toInt()]
            }
        } else {
            // An empty buffer still reaches the encoder as an empty array.
            ss = byteArrayOf()
        }
        encoder?.encode(ss)
    }

    override fun config(): VERecorder.OnFrameAvailableListenerExt.Config {
        return VERecorder.OnFrameAvailableListenerExt.Config().apply {
            this.format = VEFrame.ETEPixelFormat.TEPixFmt_YUV420P
            this.shouldFrameRendered = true
        }
    }


}
