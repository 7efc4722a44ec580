package app.im.audio

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.model.Message

/**
 * Uses the same tag as AudioMessageProcessor so playback errors group with its logs.
 */
fun logAudioError(audioMessage: Message, e: Throwable) {
  Logger.e("AudioMessageProcessor", "Failed to play audio: $audioMessage e:$e")
}
