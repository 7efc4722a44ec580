/*
 * Plays a message's first attachment from its local path and reports progress to the collector:
 * -100 once after start, then the position in milliseconds every 500 ms until completion or
 * cancellation.
 */
package app.im.audio

import android.media.AudioManager
import android.media.MediaPlayer
import com.bytedance.im.core.model.Message
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

suspend fun playAudioCoroutine(
  audioMessage: Message,
  mediaPlayer: MediaPlayer,
  playingProgress: FlowCollector<Long>,
) {
  // Without a local path nothing is emitted and the player is left unprepared.
  val localPath = audioMessage.attachments?.firstOrNull()?.localPath ?: return
  mediaPlayer.setDataSource(localPath)
  mediaPlayer.prepare()
  mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
  mediaPlayer.setVolume(1.0f, 1.0f)
  mediaPlayer.isLooping = false
  mediaPlayer.start()
  playingProgress.emit(-100)

  var isPlayingStop = false
  // Completion only sets this flag; the loop notices it at its next pass, up to one step later.
  mediaPlayer.setOnCompletionListener {
    isPlayingStop = true
  }

  while (coroutineContext.isActive) {
    if (isPlayingStop) {
      break
    }
    val progress = mediaPlayer.currentPosition.toLong()
    playingProgress.emit(progress)
    val step = 500L
    kotlinx.coroutines.delay(step)
  }
}

/** The playback flow's body: plays the message's local file and emits the position until it ends. */
class PlayAudioCoroutine(private val audioMessage: Message, private val mediaPlayer: MediaPlayer) : suspend (FlowCollector<Long>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Long>) {
    playAudioCoroutine(audioMessage, mediaPlayer, collector)
  }
}
