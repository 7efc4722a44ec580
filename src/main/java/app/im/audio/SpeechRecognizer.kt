/*
 * Turns speech engine events into MediaPlayerListener calls: start, stop with the recording's file
 * path, volume change and recognized text. Every engine message also checks the time elapsed since
 * startTimeMs. Once past the limit, it queues a DelayedStopTask on a single-thread executor.
 */
package app.im.audio

import android.content.Context
import android.os.SystemClock
import app.chat.listener.MediaPlayerListener
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 语音识别器
 */
class SpeechRecognizer(
    val application: Context,
    val verbose: Boolean,
    val accountId: String,
    val callback: MediaPlayerListener,
) : SpeechEngine.SpeechListener {
    val engine: SpeechEngine = SpeechEngineGenerator.getInstance()
    /**
     * One thread at most with an unbounded queue, so tasks run one at a time in the order they
     * were submitted. With a core size of 0 and a keep-alive of 0, the thread is not kept once it
     * is idle.
     */
    val executor: ExecutorService = ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
    val tag = SpeechRecognizer::class.java.simpleName + ":" + hashCode()
    /**
     * Volatile because it is read on engine callbacks; a value of 0 turns the duration check off.
     */
    @Volatile var startTimeMs: Long = 0

    fun getAudioDir(): String {
        val dir = File(application.filesDir, "audio")
        if (!dir.exists()) {
            dir.mkdir()
        }
        return dir.absolutePath
    }

    override fun onSpeechMessage(type: Int, data: ByteArray, len: Int) {
        // Decodes the whole array with the default charset, whatever len says.
        val asrResult = String(data)
        Logger.d(tag, "onSpeechMessage, type: $type,len: $len")
        val now = SystemClock.elapsedRealtime()
        // The limit is 60,500 ms; for example, a start at 10,000 and now at 70,501 queues the stop
        // task. The check repeats on every later message, so more than one task can be queued.
        if (startTimeMs > 0 && now - startTimeMs > (60_000 + 500)) {
            // 超过最长录音时长后停止
            Logger.i(tag, "reach max duration, stop")
            executor.execute(DelayedStopTask(this, true))
        }
        when(type) {
            1001 -> {
                Logger.i(tag, "record start")
                callback.onStart()
            }
            1003 -> {
                Logger.i(tag, "record error")
            }
            1002 -> {
                // 录音结束，data 为录音文件名
                val path = File(getAudioDir(), "rec_$asrResult.wav").absolutePath
                callback.onStop(path)
            }
            1600 -> {
                // 音量变化
                callback.onVolumeChanged(asrResult.toFloatOrNull() ?: 0f)
            }
            1201 -> {
                // 识别结果
                val voiceUri = runCatching {
                    val result = JSONObject(asrResult).getJSONArray("result").getJSONObject(0)
                    val text = result.getString("text")
                    text.trim()
                }.onFailure {
                    Logger.e(tag, "parse asr result failed: $it")
                }.getOrDefault("")
                callback.onUri(voiceUri)
            }
        }
    }
}
