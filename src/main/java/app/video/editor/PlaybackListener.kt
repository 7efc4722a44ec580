/*
 * Callback pair for playback start and stop notifications.
 */
package app.video.editor

interface PlaybackListener {
    fun onStart()
    fun onStop()
}
