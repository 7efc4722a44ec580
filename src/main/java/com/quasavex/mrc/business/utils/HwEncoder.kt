/*
 * Encodes raw YUV420 frames to H.264 with a MediaCodec that lives on its own handler thread. Every
 * public method posts its work to that thread, so codec calls run one at a time in the order made:
 * create, start with a callback, repeated encode calls ending with eos = true, then stop and
 * release. Each encode queues one input and drains whatever output is ready, and outputBuffer
 * sorts each output into SPS/PPS config data, key frames or other frames for the callback.
 */
package com.quasavex.mrc.business.utils

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Handler
import app.util.text.TextHelper
import java.nio.ByteBuffer

class HwEncoder {

    /**
     * All methods run on the encoder thread, each with a fresh copy of one output buffer. doEncode
     * reuses the BufferInfo object for later outputs, so read it before returning.
     */
    interface Callback {
        /**
         * sps、pps
         */
        fun onSpsPps(bytes: ByteArray, bufferInfo: MediaCodec.BufferInfo)

        /**
         * 关键帧
         */
        fun onIFrame(bytes: ByteArray, bufferInfo: MediaCodec.BufferInfo)

        /**
         * 非关键帧
         */
        fun onPBFrame(bytes: ByteArray, bufferInfo: MediaCodec.BufferInfo)

        /**
         * 格式发生变化
         * mediaFormat
         */
        fun onFormatChange(mediaFormat: MediaFormat){

        }
    }

    /**
     * Assigned on the encoder thread when create's task runs. While it is null, start, stop and
     * encode do nothing.
     */
    private var mediaCodec: MediaCodec? = null
    private var mHandler: Handler? = null
    private var callback:Callback? = null

    fun create(width: Int = 1280, height: Int = 720, frameRate: Int = 25, iFrameInterval: Int = 1) {
        val mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
        mediaFormat.apply {
            setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
            )
            // The bit rate in bits per second is width × height × 2, which is 1280 × 720 × 2 =
            // 1,843,200 for the defaults.
            setInteger(MediaFormat.KEY_BIT_RATE, width * height * 2)//码率
            setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)//帧率
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval)//关键帧间隔
        }
        // Creation happens later on the encoder thread. Failures are only printed and leave
        // mediaCodec null.
        mHandler?.post {
            try {
                mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
                mediaCodec?.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    init {
        mHandler = TextHelper.startHandlerThread("HwEncoder").let {
            Handler(it.looper)
        }
    }

    private fun doEncode(bytes: ByteArray, eos: Boolean) {
        val mMediaCodec = mediaCodec ?: return
        if (!eos) {
            //push to codec
            val dequeueInputBuffer = mMediaCodec.dequeueInputBuffer(10_000)
            if (dequeueInputBuffer >= 0) {
                val inputBuffer = mMediaCodec.getInputBuffer(
                    dequeueInputBuffer
                )
                // After clear and put, position() equals bytes.size and is passed as the data
                // size, so bytes must fit the buffer's capacity. The timestamp is
                // System.nanoTime() converted to microseconds.
                inputBuffer?.run {
                    clear()
                    put(bytes)
                    //入队
                    mMediaCodec.queueInputBuffer(
                        dequeueInputBuffer, 0,
                        position(),
                        System.nanoTime() / 1000, 0
                    )
                }
            }
        } else {
            val eosIndex = mMediaCodec.dequeueInputBuffer(10_000)
            if (eosIndex >= 0) {
                mMediaCodec.queueInputBuffer(
                    eosIndex, 0, 0,
                    System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM
                )
            }
        }

        //fetch from codec
        val bufferInfo = MediaCodec.BufferInfo()
        // A timeout of 0 returns at once, so only output that is already ready is drained now; the
        // rest comes out on later encode calls.
        var indexOutByteBuffer = mMediaCodec.dequeueOutputBuffer(bufferInfo, 0)
        // INFO_OUTPUT_FORMAT_CHANGED is negative, so when it arrives the loop below does not run
        // and pending output waits for the next call.
        if (indexOutByteBuffer == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            callback?.onFormatChange(mMediaCodec.outputFormat)
        }
        while (indexOutByteBuffer >= 0) {
            val outByteBuffer = mMediaCodec.getOutputBuffer(indexOutByteBuffer)

            if (outByteBuffer != null) {
                outputBuffer(outByteBuffer, bufferInfo)
                // The bytes were already copied out, so the buffer goes back to the codec before
                // the next dequeue.
                mMediaCodec.releaseOutputBuffer(indexOutByteBuffer, false)
                indexOutByteBuffer = mMediaCodec.dequeueOutputBuffer(bufferInfo, 0)
            } else {
                continue
            }
        }
    }

    /**
     * Returns immediately. The array is read later on the encoder thread, so the caller must not
     * overwrite it before then. Only IllegalStateException is caught, such as from encoding after
     * stop.
     */
    fun encode(bytes: ByteArray, eos: Boolean = false) {
        mHandler?.post{
            try {
                doEncode(bytes, eos)
            }catch (e:IllegalStateException){
                e.printStackTrace()
            }
        }
    }

    private fun outputBuffer(outputBuffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        //判断是关键帧、PB 帧、sps、pps
        if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0){
            //sps & pps
            callback?.onSpsPps(ByteArray(bufferInfo.size).apply {
                outputBuffer.get(this)
            }, bufferInfo)
        } else if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0){
            //关键帧
            callback?.onIFrame(ByteArray(bufferInfo.size).apply {
                outputBuffer.get(this)
            }, bufferInfo)
        } else{
            //非关键帧
            callback?.onPBFrame(ByteArray(bufferInfo.size).apply {
                outputBuffer.get(this)
            }, bufferInfo)
        }
    }

    /**
     * Runs after all earlier posted work. Once mHandler is null, every later call's post is
     * skipped, so the instance cannot be reused.
     */
    fun release(){
        mHandler?.post{
            mediaCodec?.release()
            mediaCodec = null
            mHandler?.looper?.quitSafely()
            mHandler = null
        }
    }

    fun start(callback: Callback? = null) {
        // Stored directly on the calling thread, unlike the codec start, which waits behind
        // create's task.
        this.callback = callback
        mHandler?.post {
            try {
                mediaCodec?.start()
            } catch (e: MediaCodec.CodecException) {
                e.printStackTrace()
            } catch (e0: IllegalStateException) {
                e0.printStackTrace()
            }
        }
    }

    fun stop(){
        mHandler?.post {
            try {
                mediaCodec?.stop()
            } catch (e: MediaCodec.CodecException) {
                e.printStackTrace()
            } catch (e0: IllegalStateException) {
                e0.printStackTrace()
            }
        }
    }
}
