package app.im.audio

import android.media.MediaPlayer

/**
 * The player is released afterwards, so it cannot be used again.
 */
fun stopAudioCoroutine(mediaPlayer: MediaPlayer) {
  try {
    mediaPlayer.stop()
  } catch (e: IllegalStateException) {
    // The player was never prepared or started; there is nothing to stop.
  }
  mediaPlayer.release()
}

/** The completion action of the playback flow: stops and releases the player however the flow ended. */
class StopAudioCoroutine(private val mediaPlayer: MediaPlayer) : suspend (kotlinx.coroutines.flow.FlowCollector<Long>, Throwable?) -> Unit {
  override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Long>, cause: Throwable?) {
    stopAudioCoroutine(mediaPlayer)
  }
}
