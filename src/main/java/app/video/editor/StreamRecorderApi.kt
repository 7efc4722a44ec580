package app.video.editor

import android.view.Surface
import com.ss.android.vesdk.VEListener
import com.ss.android.vesdk.VERecorder
import com.ss.android.vesdk.slam.VESlamArPlatformInfo

/**
 * 录像机功能引擎接口。
 */
interface StreamRecorderApi {

    /**
     * 设置贴纸
     * @param stickers String[] 贴纸ID
     */
    fun setStickers(stickers: Array<String>)
    /**
     * 开始录像
     */
    fun startRecord(path: String, fileDuration: Float)

    /**
     * null may be passed.
     */
    fun setFrameListener(listener: VERecorder.OnFrameAvailableListenerExt?)

    /**
     * 描述：
     * slam的动态数据信息推送给引擎
     * @param info
     */
    fun setSlamInfo(info: VESlamArPlatformInfo)

    /**
     * 关闭音频采集
     */
    fun stopAudio()
    /**
     * 开启音频采集
     */
    fun startAudio()

    /**
     * 断开码流连接
     */
    fun disconnectStream()

    /**
     * SendEffectMessage
     */
    fun sendEffectMessage(msgType: Int, arg1: Long, arg2: Long, extra: String)
    /**
     * 关闭预览
     * @param called
     */
    fun pausePreview(called: VEListener.VECallListener?)

    /**
     * Counterpart of startPrePlay.
     */
    fun stopPrePlay()

    /**
     * 取消贴纸选择
     */
    fun removeStickers()

    /**
     * Starts pre-play for the current clip.
     */
    fun startPrePlay()

    /**
     * 选择贴纸
     * @param pos
     */
    fun selectSticker(pos: Int)

    /**
     * 相机采集延时调整
     * @param cameraDelay
     */
    fun setCameraDelay(cameraDelay: Int)

    /**
     * 开启预览
     * @param surface
     */
    fun startPreview(surface: Surface, called: VEListener.VECallListener?)

    /**
     * 获取相机的FOV
     * @param listener
     */
    fun requestFov(listener: FovCallback)

    /**
     * 释放资源
     */
    fun release()

    /**
     * Counterpart of startRecord; call it before release.
     */
    fun stopRecord()
}
