/*
 * Drives one VERecorder whose picture comes from an external byte stream client rather than a
 * phone camera, and exposes preview, recording, audio, sticker and effect control. startPreview
 * binds the client to two tracks once and sets isStreamBound; pausePreview removes those tracks,
 * resets the IDs and clears the flag so the next startPreview binds again. Microphone audio flows
 * from a VEAudioCapture into one shared interface that is also the recorder's audio consumer.
 * release tears everything down and nulls the recorder.
 */
package app.video.editor

import android.app.Activity
import android.content.Context
import android.view.Surface
import com.ss.android.ttve.model.VETrackParams
import com.ss.android.ttve.nativePort.TEAudioDataInterface
import com.ss.android.vesdk.VEAudioCapture
import com.ss.android.vesdk.VEAudioCaptureSettings
import com.ss.android.vesdk.VEAudioEncodeSettings
import com.ss.android.vesdk.VECameraCapture
import com.ss.android.vesdk.VEDisplaySettings
import com.ss.android.vesdk.VEListener
import com.ss.android.vesdk.VEPreviewSettings
import com.ss.android.vesdk.VERecorder
import com.ss.android.vesdk.VESize
import com.ss.android.vesdk.VEVideoEncodeSettings
import com.ss.android.vesdk.clipparam.VEClipParam
import com.ss.android.vesdk.model.VEPrePlayParams
import com.ss.android.vesdk.slam.VESlamArPlatformInfo
import com.ss.android.vesdk.stream.port.IStreamClient

/**
 * 录像机实现。
 */
class StreamRecorder(mActivity: Activity) : StreamRecorderApi {

    // 麦克风采集
    private var audioCapture: VEAudioCapture? = null
    /**
     * Created on first use and shared: the same instance is the capture listener and the
     * recorder's audio consumer, and release() frees it.
     */
    private val audioDataInterface by lazy {
        TEAudioDataInterface()
    }

    /**
     * Single slot for the sticker currently applied, passed with count 1 to the composer calls;
     * null means none is applied.
     */
    private val composerNodes = arrayOfNulls<String>(1)
    private val clipId = -1
    /**
     * Track IDs returned by bindStreamToClip; -1 means no track is bound, and pausePreview removes
     * a track only when its ID is 0 or more.
     */
    private var videoTrackId = -1
    private var clipTrackId = -1
    private var context: Context? = null
    private var stickers: Array<String>? = null

    /** 录像机的实例 */
    var recorder: VERecorder? = null

    /** 外部设备上传的码流 */
    private var streamClient: IStreamClient? = ByteCastClient()

    /** 视频源：相机采集 */
    private var camera: VECameraCapture? = null
    /**
     * Kept in a field so setCameraDelay can rebuild it without losing the 1280x720 center-crop
     * render, and startPreview reapplies the latest copy.
     */
    private var displaySettings: VEDisplaySettings = VEDisplaySettings.Builder()
        .setRenderSize(VESize(1280, 720))
        .setFitMode(VEDisplaySettings.VEDisplayFitMode.SCALE_MODE_CENTER_CROP).build()

    /** 码流是否已绑定到轨道 */
    private var isStreamBound = false

    init {
        context = mActivity
        // The recorder takes the stream's frames (no phone camera: camera stays null) at the preview size.
        recorder = VERecorder(AppEnv.workspace, mActivity).apply {
            init(
                camera,
                VEVideoEncodeSettings.Builder(1)
                    .setVideoRes(AppEnv.getPreviewSize().width, AppEnv.getPreviewSize().height).build(),
                VEAudioEncodeSettings(),
                VEPreviewSettings()
            )
        }
    }

    /** Hands the recording's start and stop to [listener], on the main thread. */
    fun setRecordingListener(listener: PlaybackListener) {
        recorder?.let { it.setCommonCallback(RecorderCallback(it, listener)) }
    }

    override fun setStickers(stickers: Array<String>) {
        this.stickers = stickers
    }

    override fun startRecord(path: String, fileDuration: Float) {
        recorder?.startRecord(path, fileDuration)
    }

    override fun setFrameListener(listener: VERecorder.OnFrameAvailableListenerExt?) {
        recorder?.setOnFrameAvailableListenerExt(listener)
    }

    override fun setSlamInfo(info: VESlamArPlatformInfo) {
        recorder?.getEffect()?.setSlamArPlatformInfo(info)
    }

    override fun stopAudio() {
        audioCapture?.stop()
        // Capture is stopped but kept, so a later startAudio restarts the same object instead of
        // creating a new one.
        recorder?.removeAudioConsumer(audioConsumer)
    }

    override fun startAudio() {
        recorder?.addAudioConsumer(audioConsumer)
        // Built only once, storing data in byte buffers, with the shared interface as its listener
        // so captured samples reach the recorder.
        if (null == audioCapture) {
            val veAudioCaptureSettings = VEAudioCaptureSettings.Builder()
                .setAudioDataStore(VEAudioCaptureSettings.AUDIO_DATA_STORE_BYTE_BUFFER).build()
            audioCapture = VEAudioCapture()
            audioCapture!!.init(veAudioCaptureSettings)
            audioCapture!!.addCaptureListener(audioConsumer)
        }
        audioCapture!!.start()
        recorder?.setVolume(1.0f, 0.6f)
    }

    override fun disconnectStream() {
        streamClient?.also {
            // Unbinds only while bound; the client is then disconnected and dropped, so later
            // startPreview calls skip binding.
            if (isStreamBound) recorder?.unBindStreamFromClip(it, null)
        }
        isStreamBound = false
        streamClient?.disconnect()
        streamClient = null
    }

    override fun sendEffectMessage(msgType: Int, arg1: Long, arg2: Long, extra: String) {
        recorder?.sendEffectMsg(msgType, arg1, arg2, extra)
    }

    override fun pausePreview(called: VEListener.VECallListener?) {
        // Reverses startPreview: the client is paused and unbound, both tracks are removed, and
        // the IDs and flag are reset so the next startPreview binds afresh.
        camera?.close()
        streamClient?.onPause()
        streamClient?.also {
            recorder?.unBindStreamFromClip(it, null)
        }
        videoTrackId.also {
            // Removal uses first argument 0 for the video track and 1 for the second stream track.
            if (it >= 0) recorder?.removeTrack(0, videoTrackId)
        }
        videoTrackId = -1
        clipTrackId.also {
            if (it >= 0) recorder?.removeTrack(1, clipTrackId)
        }
        clipTrackId = -1
        isStreamBound = false
        recorder?.stopPreviewAsync(called)
    }

    override fun stopPrePlay() {
        recorder?.stopPrePlay(null)
    }

    override fun removeStickers() {
        recorder?.removeComposerNodes(composerNodes, 1)
        // Clearing the slot lets the next selectSticker append without removing anything first.
        composerNodes[0] = null
    }

    override fun startPrePlay() {
        val veReprocessorParams = VEPrePlayParams(clipId, false, 0, true)
        recorder?.startPrePlay(veReprocessorParams)
    }

    override fun selectSticker(index: Int) {
        // Does nothing until setStickers has run; index must lie within the array. Reselecting the
        // applied sticker returns early; otherwise the old one is removed first. Example: slot
        // holds "a", select "b": remove ["a"], slot becomes ["b"], append.
        if (null != stickers) {
            val select = stickers!![index]
            if (select != null) {
                val node = composerNodes[0]
                if (node != null) {
                    if (node == select) {
                        return
                    }
                    recorder?.removeComposerNodes(composerNodes, 1)
                }
                composerNodes[0] = select
                recorder?.appendComposerNodes(composerNodes, 1)
            }
        }
    }

    override fun setCameraDelay(cameraDelay: Int) {
        // Copies the current settings so only the delay changes, and applies them at once.
        displaySettings = VEDisplaySettings.Builder(displaySettings)
            .setCameraDelayNum(cameraDelay).build()
        recorder?.setDisplaySettings(displaySettings)
    }

    override fun startPreview(surface: Surface, called: VEListener.VECallListener?) {
        camera?.open()
        recorder?.setDisplaySettings(displaySettings)
        recorder?.startPreviewAsync(surface, called)
        // Binding happens once per bound period; isStreamBound stays true until pausePreview or
        // disconnectStream clears it.
        if (streamClient != null && !isStreamBound) {
            // 配置视频轨道
            val videoParam = VEClipParam()
            videoParam.clipType = 1
            val videoTrack = VETrackParams.Builder()
                .addPath("byte_stream")
                .addSpeed(1.0)
                .addTrimIn(0)
                .addTrimOut(Int.MAX_VALUE)
                .addSeqIn(0)
                .addSeqOut(Int.MAX_VALUE)
                .addSize(VESize(AppEnv.getPreviewSize().width * 2, AppEnv.getPreviewSize().height))
                .setLayer(1)
                .setTrackPriority(VETrackParams.TrackPriority.External)
                .build()
            videoTrackId = recorder?.bindStreamToClip(streamClient!!, videoTrack, videoParam) ?: -1

            // 配置第二条码流轨道
            val clipParams = VEClipParam()
            clipParams.clipType = 2
            val trackParams = VETrackParams.Builder()
                .addPath("byte_stream")
                .addSpeed(1.0)
                .addTrimIn(0)
                .addTrimOut(Int.MAX_VALUE)
                .addSeqIn(0)
                .addSeqOut(Int.MAX_VALUE)
                .setLayer(1)
                .setTrackPriority(VETrackParams.TrackPriority.External)
                .build()
            clipTrackId = recorder?.bindStreamToClip(streamClient!!, trackParams, clipParams) ?: -1

            streamClient?.onResume()
            isStreamBound = true
        }
    }

    override fun requestFov(listener: FovCallback) {
        camera?.getFOV(FovCallbackAdapter(listener))
    }

    val audioConsumer: TEAudioDataInterface get() = audioDataInterface

    /**
     * 释放录像机资源。
     */
    override fun release() {
        // Order matters: stickers are removed while the recorder still exists, then the recorder
        // is destroyed and nulled last.
        audioConsumer.release()
        if (audioCapture != null) {
            audioCapture?.release()
            audioCapture = null
        }

        camera?.destroy()
        camera = null
        removeStickers()
        stickers = null
        recorder?.onDestroy()
        recorder = null
    }

    override fun stopRecord() {
        recorder?.stopRecord()
    }

    /** 将整数转换为小端的字节数组，第一个字节是最低位，最后一个字节是最高位。 */
    fun toLittleEndianBytes(value: Int) : ByteArray {
        // Each byte is masked to 8 bits, so negative values also split cleanly. Example: 300 gives
        // [44, 1, 0, 0].
        val arr = ByteArray(4)
        arr[0] = (value and 255).toByte()
        arr[1] = (value shr 8 and 255).toByte()
        arr[2] = (value shr 16 and 255).toByte()
        arr[3] = (value shr 24 and 255).toByte()
        return arr
    }
}
