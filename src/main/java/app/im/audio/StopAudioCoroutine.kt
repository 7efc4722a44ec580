package app.im.audio

import android.media.MediaPlayer

/**
 * The player is released afterwards, so it cannot be used again.
 */
fun stopAudioCoroutine(mediaPlayer: MediaPlayer) {
  mediaPlayer.stop()
  mediaPlayer.release()
}
