package app.im.audio

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.model.Message

/**
 * Uses the same tag as AudioMessageProcessor so playback errors group with its logs.
 */
fun logAudioError(audioMessage: Message, e: Throwable) {
  Logger.e("AudioMessageProcessor", "Failed to play audio: $audioMessage e:$e")
}

/** The error action of the playback flow: logs the failure against its message. */
class AudioErrorLogCoroutine(private val audioMessage: Message) : suspend (kotlinx.coroutines.flow.FlowCollector<Long>, Throwable) -> Unit {
  override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Long>, e: Throwable) {
    logAudioError(audioMessage, e)
  }
}
